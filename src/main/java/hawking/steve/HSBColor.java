package hawking.steve;

import java.awt.Color;

/**
 * Barva popsaná odstínem, sytostí a jasem (hodnoty 0 až 1).
 */
public class HSBColor {
    private float hue, saturation, brightness;

    /** Převede barvu RGB na HSB. */
    public HSBColor(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
    }

    /** Vytvoří kopii barvy. */
    public HSBColor(HSBColor color) {
        hue = color.hue;
        saturation = color.saturation;
        brightness = color.brightness;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /** Vrátí barvu jako zabalenou hodnotu RGB. */
    public int getRGB() {
        return Color.HSBtoRGB(hue, saturation, brightness);
    }

    /** Vrátí barvu pro kreslení. */
    public Color toRGBColor() {
        return new Color(getRGB());
    }
}
