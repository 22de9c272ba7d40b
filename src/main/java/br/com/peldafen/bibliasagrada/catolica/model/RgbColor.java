/*
 * Holds three float channels, red, green and blue, as public fields with matching accessors; each
 * starts at 0 and no range is enforced.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

public class RgbColor {
    public float red;
    public float green;
    public float blue;

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }
}
