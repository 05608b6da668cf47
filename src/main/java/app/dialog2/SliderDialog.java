/*
 * Shows a plain-dialog version of the value picker, with name, description, value and unit texts
 * and accept and cancel buttons, filled through DetailBinding. Unlike SeekBarDialog it extends
 * Dialog and adds no sheet background or heading styling. Accept reports the integer held in the
 * binding's backgroundColor variable, or 0 when that is null, and cancel reports nothing. Both
 * buttons close the dialog first.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.databinding.DetailBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

public final class SliderDialog extends Dialog {

   public SliderDialog(Context context, ThemeModel viewModel, String titleText, String nameText, String valueText, String unit, int minValue, int maxValue, final SliderListener listener) {
      super(context);
      final DetailBinding binding = DetailBinding.inflate(LayoutInflater.from(context));
      // This must run before setContentView, because Android refuses window feature requests once
      // content has been added.
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SliderDialog.this.dismiss();
            SliderListener sliderListener = listener;
            if (sliderListener != null) {
               Integer num = binding.backgroundColor;
               sliderListener.onAccept(num == null ? 0 : num);
            }
         }
      });
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SliderDialog.this.dismiss();
            SliderListener sliderListener = listener;
            if (sliderListener != null) {
               sliderListener.onCancel();
            }
         }
      });
        binding.setDescription(titleText == null ? "" : titleText);
      // minValue goes into backgroundColor and maxValue into textColor; the accept handler reads
      // backgroundColor back as its reported value.
      binding.setBackgroundColor(minValue);
      binding.setTextColor(maxValue);
      binding.setLabel(unit);
      binding.setName(nameText);
        binding.setValue(valueText == null ? "" : valueText);
      setContentView(binding.getRoot());
      setCanceledOnTouchOutside(true);
      Window window = getWindow();
      if (window != null) {
         // Width comes from getDialogWidth, and height -2 is WRAP_CONTENT, so the dialog grows to
         // fit its content. The ColorDrawable(0) below replaces the window's default background
         // with a transparent one.
         window.setLayout(AppHelpersKt.getDialogWidth(context), -2);
      }
      Window window2 = getWindow();
      if (window2 != null) {
         window2.setBackgroundDrawable(new ColorDrawable(0));
      }
      binding.setViewModel(viewModel);
      binding.executePendingBindings();
   }

   public interface SliderListener {

      void onAccept(int i);

      void onCancel();
   }
}
