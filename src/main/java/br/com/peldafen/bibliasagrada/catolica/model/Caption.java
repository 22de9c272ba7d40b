/*
 * Adds one text field to the data inherited from AppInfo.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class Caption extends AppInfo {
    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
