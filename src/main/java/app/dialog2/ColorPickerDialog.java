/*
 * Lets the user pick a colour with a picker widget and a preview circle, confirmed or dropped with
 * accept and cancel buttons. selectedColor is the state shared with ColorPickerClickListener: the
 * constructor seeds it with the given colour, the picker's selection callback overwrites it, and
 * the accept handler reads it. The labels, the theme and the window size are set before
 * executePendingBindings applies the bindings.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.databinding.ColorPickerBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

public final class ColorPickerDialog extends Dialog {

   /**
    * Holds the colour reported on accept. It starts as the constructor's color argument, and
    * cancel leaves it unchanged.
    */
   public int selectedColor;

   public ColorPickerDialog(Context context, ThemeModel themeModel, String lightnessText, String hueText,
        String saturationText, int color, final ColorPickerListener listener) {
      super(context);
      this.selectedColor = color;
      final ColorPickerBinding binding = ColorPickerBinding.inflate(LayoutInflater.from(context));
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new ColorPickerClickListener(0, this, listener));
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new ColorPickerClickListener(1, this, listener));
      // The picker here and the circle further down are seeded with the same value, so they agree
      // before any selection is made.
      binding.colorPicker.setColor(this.selectedColor);
      // Only onColorSelected updates the circle and selectedColor; start and end are left empty.
      binding.colorPicker.setColorSelectionListener(new com.madrapps.pikolo.listeners.OnColorSelectionListener() {
         @Override
         public void onColorSelectionStart(int i) {
         }

         @Override
         public void onColorSelectionEnd(int i) {
         }

         @Override
         public void onColorSelected(int i) {
            binding.colorCircle.setColorCircle(i);
            ColorPickerDialog.this.selectedColor = i;
         }
      });
      // Only the lightness label has a fallback, the string resource R.string.color; the hue and
      // saturation labels are passed as given.
      binding.setLightness(lightnessText ==  null ? context.getString(R.string.color) : lightnessText);
      binding.setHue(hueText);
      binding.setSaturation(saturationText);
      binding.colorCircle.setColorCircle(this.selectedColor);
      setContentView(binding.getRoot());
      setCanceledOnTouchOutside(true);
      Window window = getWindow();
      if (window != null) {
         window.setLayout(AppHelpersKt.getDialogWidth(context), -2);
      }
      Window window2 = getWindow();
      if (window2 != null) {
         window2.setBackgroundDrawable(new ColorDrawable(0));
      }
      binding.setPackageStyle(themeModel);
      binding.executePendingBindings();
   }

   public interface ColorPickerListener {

      void onCancel();

      void onColorSelected(int i);
   }
}
