/*
 * Bottom sheet that lets the user pick a color with hue, saturation and lightness bars and reports
 * it on accept. The three bars are joined in a PickerGroup that calls back into this dialog.
 * onColorChanged converts each reported HSL color to an ARGB int, keeps it in pickedColor and
 * paints the preview circle. The title and subtitle views act as the accept and cancel buttons
 * through ButtonClickListener, which reads pickedColor at tap time.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import app.databinding.ColorPickerBinding3;
import app.model.ThemeModel;

import codes.side.andcolorpicker.converter.ColorConverterHub;
import codes.side.andcolorpicker.group.PickerGroup;
import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;
import codes.side.andcolorpicker.model.Color;
import codes.side.andcolorpicker.model.IntegerHSLColor;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class HslColorPickerDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements ColorSeekBar.OnColorPickListener {
    public final ColorPickerBinding3 binding;
    /**
     * Holds the starting color until the group reports a change, and after that the latest
     * converted color.
     */
    public int pickedColor;

    public interface ColorPickerListener {
        void onAccept(int pickedColor);
        void onCancel();
    }

    public HslColorPickerDialog(
            Context context,
            ThemeModel themeModel,
            String hint,
            String title,
            String subtitle,
            int startingColor,
            ColorPickerListener listener
    ) {
        super(context);
        this.pickedColor = startingColor;
        binding = ColorPickerBinding3.inflate(LayoutInflater.from(context));
        // Index 0 on titleView accepts with pickedColor; index 1 on subtitleView cancels.
        binding.titleView.setOnClickListener(new ButtonClickListener(0, this, listener));
        binding.subtitleView.setOnClickListener(new ButtonClickListener(1, this, listener));
        // The group is built before the starting color is pushed in, so the change can reach the
        // bars and the preview circle through onColorChanged.
        PickerGroup pickerGroup = ColorPickerLogic();
        IntegerHSLColor color = new IntegerHSLColor();
        int pickedInt = this.pickedColor;
        ColorConverterHub converter = ColorConverterHub.INSTANCE;
        // The converter registered for the HSL color's key fills color from the int; in HSL terms,
        // a pure red start is hue 0, saturation 100 percent and lightness 50 percent.
        ColorConverterHub.getConverterByKey(color.getColorKey()).setFromColorInt(color, pickedInt);
        // Setting the color on one bar is enough here; if the group yielded no bar nothing would
        // be set, and pickedColor would stay the raw start value.
        ColorSeekBar firstSeekBar = (ColorSeekBar) kotlin.collections.CollectionsKt.firstOrNull(pickerGroup);
        if (firstSeekBar != null) {
            firstSeekBar.setPickedColor(color);
        }
        // Content is set after the bars are wired, and the theme and texts are bound afterwards; a
        // null subtitle or hint becomes an empty string, while the title is passed as given.
        setContentView(binding.getRoot());
        binding.setTheme(themeModel);
        binding.setTitle(title);
        binding.setSubtitle(subtitle != null ? subtitle : "");
        binding.setHint(hint != null ? hint : "");
        binding.executePendingBindings();
    }

    // Links the hue, saturation and lightness bars into one picker group that reports to this dialog.
    private PickerGroup ColorPickerLogic() {
        // The array fixes the order in which the bars are registered: hue, saturation, lightness.
        ColorSeekBar[] seekBars = new ColorSeekBar[3];
        HSLColorPickerSeekBar hue = binding.hueSeekBar;
        Intrinsics.checkNotNullExpressionValue(hue, "itemBinding.hue");
        seekBars[0] = hue;
        HSLColorPickerSeekBar saturation = binding.saturationSeekBar;
        Intrinsics.checkNotNullExpressionValue(saturation, "itemBinding.saturation");
        seekBars[1] = saturation;
        HSLColorPickerSeekBar lightness = binding.lightnessSeekBar;
        Intrinsics.checkNotNullExpressionValue(lightness, "itemBinding.lightness");
        seekBars[2] = lightness;
        List<ColorSeekBar> colorSeekBars = kotlin.collections.CollectionsKt.listOf(Arrays.copyOf(seekBars, 3));
        PickerGroup pickerGroup = new PickerGroup();

        Iterator it = colorSeekBars.iterator();
        while (it.hasNext()) {
            ColorSeekBar seekBar = (ColorSeekBar) it.next();
            pickerGroup.registerPicker(seekBar);
        }
        // Adding this as listener after registration routes the group's color changes to
        // onColorChanged.
        pickerGroup.addListener(this);
        return pickerGroup;
    }

    @Override
    public void onColorChanged(ColorSeekBar seekBar, Color color, int originalColor) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
        // The cast relies on all three bars being HSL bars; the converter's ARGB int is what
        // accept later reports.
        IntegerHSLColor hslColor = (IntegerHSLColor) color;
        pickedColor = ColorConverterHub.getConverterByKey(hslColor.getColorKey()).convertToColorInt(hslColor);
        binding.colorCircle.setColorCircle(pickedColor);
    }

    /**
     * Only the Kotlin null check runs here and in onColorPicked; the color is tracked only in
     * onColorChanged.
     */
    @Override
    public void onColorPicking(ColorSeekBar seekBar, Color color, int progress, boolean byUser) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
    }

    @Override
    public void onColorPicked(ColorSeekBar seekBar, Color color, int progress, boolean byUser) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
    }
}
