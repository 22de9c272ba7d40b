package br.com.lanlelin.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Colour shades from the theme colour. The darken names scale the red, green and blue parts by
 * the factor (0.8 gives a colour 20% darker, alpha kept); the alpha names scale the alpha part.
 */
public class ColorUtils {

    public static int darken(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }

    public static int adjustColor(int color, float factor) {
        return darken(color, factor);
    }

    public static int shade(int color, float factor) {
        return darken(color, factor);
    }

    public static int scaleColor(int color, float factor) {
        return darken(color, factor);
    }

    public static int adjustBrightness(int color, float factor) {
        return darken(color, factor);
    }

    public static int adjustAlpha(int color, float factor) {
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * factor) << 24);
    }

    public static int applyAlpha(int color, float factor) {
        return adjustAlpha(color, factor);
    }

    public static int withAlpha(int color, float factor) {
        return adjustAlpha(color, factor);
    }

    /** "#RRGGBB" of a colour resource, for HTML font tags. */
    public static String getColorHex(Context context, int colorRes) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }
}
