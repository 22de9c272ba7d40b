package br.com.lanlelin.utils;

public class ColorTextUtils {

    /**
     * HTML for the text in the colour, for action-bar titles. The colour is "#RRGGBB" or a colour
     * resource read as a string ("#AARRGGBB"), whose alpha HTML font tags do not take: it is dropped.
     */
    public static String colorize(String color, String text) {
        if (color.length() == 9) {
            color = "#" + color.substring(3);
        }
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
