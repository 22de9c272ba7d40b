/*
 * Pairs an int value with a display label; the constructor sets both, and the setters can replace
 * either.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class LabeledValue {
    private int value;
    private String label;

    public LabeledValue(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
