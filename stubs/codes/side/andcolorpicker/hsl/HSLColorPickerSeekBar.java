/*
 * Part of a small working replacement of the andcolorpicker library (codes.side.andcolorpicker), which
 * no registry here serves, written from the app's callers: a seek bar for the hue (0 to 360),
 * saturation or lightness (0 to 100) of an IntegerHSLColor, chosen in the layout with app:hslMode
 * (hue, saturation or lightness; hue when absent). Its track shows the colours the thumb can reach.
 */
package codes.side.andcolorpicker.hsl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import codes.side.andcolorpicker.model.Color;
import codes.side.andcolorpicker.model.IntegerHSLColor;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

public class HSLColorPickerSeekBar extends ColorSeekBar {

    /** 0 hue, 1 saturation, 2 lightness: the index of the component in IntegerHSLColor. */
    private final int mode;
    private final IntegerHSLColor pickedColor = new IntegerHSLColor();
    private final GradientDrawable track = new GradientDrawable();

    public HSLColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int modeAttr = context.getResources().getIdentifier("hslMode", "attr", context.getPackageName());
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{modeAttr});
        mode = array.getInt(0, 0);
        array.recycle();
        setMax(mode == 0 ? 360 : 100);
        track.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        track.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setProgressDrawable(track);
        setProgress(readComponent());
        onPickedColorChanged();
    }

    @Override
    public Color getPickedColor() {
        return pickedColor;
    }

    @Override
    protected void copyColor(Color color) {
        for (int i = 0; i < 3; i++) {
            pickedColor.setComponent(i, ((IntegerHSLColor) color).getComponent(i));
        }
    }

    @Override
    protected int readComponent() {
        return pickedColor.getComponent(mode);
    }

    @Override
    protected void writeComponent(int value) {
        pickedColor.setComponent(mode, value);
    }

    @Override
    protected void onPickedColorChanged() {
        int steps = mode == 0 ? 7 : 3;
        int[] colors = new int[steps];
        for (int i = 0; i < steps; i++) {
            float[] hsl = {pickedColor.getComponent(0), pickedColor.getComponent(1) / 100f, pickedColor.getComponent(2) / 100f};
            hsl[mode] = mode == 0 ? 360f * i / (steps - 1) : (float) i / (steps - 1);
            colors[i] = ColorUtils.HSLToColor(hsl);
        }
        track.setColors(colors);
    }
}
