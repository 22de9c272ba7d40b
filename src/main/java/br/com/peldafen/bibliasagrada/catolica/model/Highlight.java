/*
 * Describes one styled span of text: start and end offsets, the text itself, a bold flag and a
 * color int.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class Highlight {
    private int start;
    private int end;
    private String text;
    private boolean bold;
    private int color;

    /**
     * start has no setter, so the value given here is fixed, while end, text, bold and color can
     * change later. Nothing here checks that start does not exceed end.
     */
    public Highlight(int start, int end, String text, boolean bold, int color) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.bold = bold;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    public String getText() {
        return this.text;
    }

    public boolean isBold() {
        return this.bold;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setText(String text) {
        this.text = text;
    }
}
