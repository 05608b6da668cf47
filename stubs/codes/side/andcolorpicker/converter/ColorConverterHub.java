/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: finds the converter of a colour model. HSL
 * is the one model here; its converter rounds to the whole numbers IntegerHSLColor holds.
 */
package codes.side.andcolorpicker.converter;

import androidx.core.graphics.ColorUtils;

import codes.side.andcolorpicker.model.Color;
import codes.side.andcolorpicker.model.ColorKey;
import codes.side.andcolorpicker.model.IntegerHSLColor;

public final class ColorConverterHub {

    public static final ColorConverterHub INSTANCE = new ColorConverterHub();

    private static final ColorConverter HSL = new ColorConverter() {
        @Override
        public int convertToColorInt(Color color) {
            IntegerHSLColor hsl = (IntegerHSLColor) color;
            return ColorUtils.HSLToColor(new float[]{hsl.getComponent(0), hsl.getComponent(1) / 100f, hsl.getComponent(2) / 100f});
        }

        @Override
        public void setFromColorInt(Color color, int value) {
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(value, hsl);
            IntegerHSLColor target = (IntegerHSLColor) color;
            target.setComponent(0, Math.round(hsl[0]) % 360);
            target.setComponent(1, Math.round(hsl[1] * 100));
            target.setComponent(2, Math.round(hsl[2] * 100));
        }
    };

    private ColorConverterHub() {
    }

    /** ColorKey.HSL is the one key, so its converter is the answer. */
    public static ColorConverter getConverterByKey(ColorKey key) {
        return HSL;
    }
}
