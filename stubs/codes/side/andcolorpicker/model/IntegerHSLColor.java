/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: a colour as whole-number hue (0 to 360),
 * saturation and lightness (0 to 100 each).
 */
package codes.side.andcolorpicker.model;

public class IntegerHSLColor extends Color {

    /** Hue, saturation and lightness, in this order. */
    private final int[] components = {0, 100, 50};

    @Override
    public ColorKey getColorKey() {
        return ColorKey.HSL;
    }

    public int getComponent(int index) {
        return components[index];
    }

    public void setComponent(int index, int value) {
        components[index] = value;
    }
}
