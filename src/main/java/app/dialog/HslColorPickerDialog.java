package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import app.databinding.ColorPickerBinding3;
import app.model.ThemeModel;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Color picker made of hue, saturation and lightness bars. pickedColor holds the current choice as
 * a packed int, and the accept button reports that value.
 */
public final class HslColorPickerDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements l.a.a.h.a.a.b {
    public final ColorPickerBinding3 binding;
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
        // The title view accepts and the subtitle view cancels. Both dismiss the dialog before
        // calling the listener.
        binding.titleView.setOnClickListener(new ButtonClickListener(0, this, listener));
        binding.subtitleView.setOnClickListener(new ButtonClickListener(1, this, listener));
        // The group is built before the starting color is pushed in, so the change can reach the
        // bars and the preview circle through c.
        l.a.a.e.a pickerGroup = ColorPickerLogic();
        l.a.a.g.e_2 color = new l.a.a.g.e_2();
        int pickedInt = this.pickedColor;
        l.a.a.d.b converter = l.a.a.d.b.b_4;
        l.a.a.d.b.a(color.g).c(color, pickedInt);
        l.a.a.h.a.a firstSeekBar = (l.a.a.h.a.a) kotlin.collections.CollectionsKt.firstOrNull(pickerGroup.f);
        // Only the first bar is given the starting color directly. An empty group skips this step.
        if (firstSeekBar != null) {
            firstSeekBar.setPickedColor(color);
        }
        setContentView(binding.f);
        binding.setTheme(themeModel);
        binding.setTitle(title);
        // A null subtitle or hint is shown as empty text.
        binding.setSubtitle(subtitle != null ? subtitle : "");
        binding.setHint(hint != null ? hint : "");
        binding.f();
    }

    // Links the hue, saturation and lightness bars into one picker group that reports to this dialog.
    private l.a.a.e.a ColorPickerLogic() {
        l.a.a.h.a.a[] seekBars = new l.a.a.h.a.a[3];
        HSLColorPickerSeekBar hue = binding.hueSeekBar;
        Intrinsics.checkNotNullExpressionValue(hue, "itemBinding.hue");
        seekBars[0] = hue;
        HSLColorPickerSeekBar saturation = binding.saturationSeekBar;
        Intrinsics.checkNotNullExpressionValue(saturation, "itemBinding.saturation");
        seekBars[1] = saturation;
        HSLColorPickerSeekBar lightness = binding.lightnessSeekBar;
        Intrinsics.checkNotNullExpressionValue(lightness, "itemBinding.lightness");
        seekBars[2] = lightness;
        List<l.a.a.h.a.a> colorSeekBars = kotlin.collections.CollectionsKt.listOf(Arrays.copyOf(seekBars, 3));
        l.a.a.e.a pickerGroup = new l.a.a.e.a();

        Iterator it = colorSeekBars.iterator();
        while (it.hasNext()) {
            l.a.a.h.a.a seekBar = (l.a.a.h.a.a) it.next();
            // Registration goes both ways: the bar reports to the group, and the group tracks the
            // bar.
            seekBar.k_3.add(pickerGroup);
            pickerGroup.f.add(seekBar);
            pickerGroup.a(seekBar, seekBar.getPickedColor());
        }
        pickerGroup.g.add(this);
        return pickerGroup;
    }

    @Override
    public void c(l.a.a.h.a.a seekBar, l.a.a.g.a color, int originalColor) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
        // The cast assumes every bar in the group reports an HSL color.
        l.a.a.g.e_2 hslColor = (l.a.a.g.e_2) color;
        // This runs on each change, so accepting returns the last color seen here.
        pickedColor = l.a.a.d.b.a(hslColor.g).a(hslColor);
        binding.colorCircle.setColorCircle(pickedColor);
    }

    @Override
    public void e(l.a.a.h.a.a seekBar, l.a.a.g.a color, int progress, boolean byUser) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
    }

    @Override
    public void f(l.a.a.h.a.a seekBar, l.a.a.g.a color, int progress, boolean byUser) {
        if (color == null) {
            Intrinsics.checkNotNullParameter(null, "color");
            throw null;
        }
    }
}
