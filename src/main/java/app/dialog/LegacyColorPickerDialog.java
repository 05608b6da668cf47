/*
 * Bottom sheet that edits a color with three RGB seek bars; AdaptiveColorPickerDialog chooses it
 * below API level 19. The constructor seeds each bar from one channel of the starting color.
 * onProgressChanged rebuilds pickedColor one channel at a time and tints the moved bar and the
 * preview circle. The label and value text views act as accept and cancel through
 * LegacyButtonClickListener, which reads pickedColor when tapped.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import app.databinding.ColorEditorBindingBase;
import app.model.ThemeModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class LegacyColorPickerDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements SeekBar.OnSeekBarChangeListener {
    public final ColorEditorBindingBase binding;
    public int pickedColor;

    public interface ColorPickerListener {
        void onAccept(final int pickedColor);
        void onCancel();
    }

    public LegacyColorPickerDialog(
        Context context,
        ThemeModel themeModel,
        String value,
        String title,
        String hint,
        int startingColor,
        ColorPickerListener listener
    ) {
        super(context);

        this.pickedColor = startingColor;
        binding = ColorEditorBindingBase.inflate(LayoutInflater.from(context));
        binding.labelText.setOnClickListener(new LegacyButtonClickListener(0, this, listener));
        binding.valueText.setOnClickListener(new LegacyButtonClickListener(1, this, listener));
        // Listeners are attached before the setProgress calls below, so seeding a bar whose
        // progress changes runs onProgressChanged and tints that bar and the preview from the
        // start.
        binding.slider3.setOnSeekBarChangeListener(this);
        binding.slider2.setOnSeekBarChangeListener(this);
        binding.slider1.setOnSeekBarChangeListener(this);
        SeekBar redSlider = binding.slider3;
        Intrinsics.checkNotNullExpressionValue(redSlider, "itemBinding.red");
        // Each bar gets one 0 to 255 channel of the starting color; for example, 0xFF3366CC sets
        // red 51, green 102 and blue 204.
        redSlider.setProgress(Color.red(pickedColor));
        SeekBar blueSlider = binding.slider1;
        Intrinsics.checkNotNullExpressionValue(blueSlider, "itemBinding.blue");
        blueSlider.setProgress(Color.blue(pickedColor));
        SeekBar greenSlider = binding.slider2;
        Intrinsics.checkNotNullExpressionValue(greenSlider, "itemBinding.green");
        greenSlider.setProgress(Color.green(pickedColor));
            // Content and bindings follow the seeding; a null hint or value becomes an empty
            // string.
            setContentView(binding.getRoot());
            binding.setColors(themeModel);
            binding.setTitle(title);
            binding.setHint(hint != null ? hint : "");
            // Set Values
            binding.setValueText(value != null ? value : "");
        binding.executePendingBindings();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dispatch is by view id, not by which binding field holds the bar; a null bar, or an id
        // other than red, green or blue, is ignored.
        Integer seekBarId = seekBar != null ? Integer.valueOf(seekBar.getId()) : null;
        Drawable progressDrawable;
        if (seekBarId == null || seekBarId.intValue() != R.id.red) {
            if (seekBarId == null || seekBarId.intValue() != R.id.green) {
                if (seekBarId == null || seekBarId.intValue() != R.id.blue) {
                    return;
                }
                progressDrawable = seekBar.getProgressDrawable();
                Intrinsics.checkNotNullExpressionValue(progressDrawable, "seekBar.progressDrawable");
                // MULTIPLY with a color that has only this channel tints the bar in proportion;
                // for example, progress 128 on blue gives rgb(0, 0, 128).
                progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.rgb(0, 0, progress), PorterDuff.Mode.MULTIPLY));
                // Red and green are kept from the current color: from 0xFF102030 with blue at 200,
                // the result is 0xFF1020C8. Color.rgb sets alpha to 255, so the first move drops
                // any transparency of the starting color.
                pickedColor = Color.rgb(Color.red(pickedColor), Color.green(pickedColor), progress);
            } else {
                progressDrawable = seekBar.getProgressDrawable();
                Intrinsics.checkNotNullExpressionValue(progressDrawable, "seekBar.progressDrawable");
                progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.rgb(0, progress, 0), PorterDuff.Mode.MULTIPLY));
                pickedColor = Color.rgb(Color.red(pickedColor), progress, Color.blue(pickedColor));
            }
        } else {
            progressDrawable = seekBar.getProgressDrawable();
            Intrinsics.checkNotNullExpressionValue(progressDrawable, "seekBar.progressDrawable");
            progressDrawable.setColorFilter(new PorterDuffColorFilter(Color.rgb(progress, 0, 0), PorterDuff.Mode.MULTIPLY));
            pickedColor = Color.rgb(progress, Color.green(pickedColor), Color.blue(pickedColor));
        }
        // Runs for every handled bar, including changes made by setProgress in the constructor.
        binding.colorPreview.setColorCircle(pickedColor);
    }

    /**
     * Touch start and stop need no handling, because the color follows every progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
