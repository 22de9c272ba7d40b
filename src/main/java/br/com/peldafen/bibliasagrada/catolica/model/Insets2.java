/*
 * Mutable holder for four edge values, a padding, a visibility flag and a label. The fields are
 * public, so direct writes and the setters are interchangeable, and neither validates anything.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class Insets2 {
    /**
     * Before any setter runs, every int reads 0, visible reads false and label reads null.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int padding;
    public boolean visible;
    public String label;

    public String getLabel() {
        return this.label;
    }

    public int getRight() {
        return this.right;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
