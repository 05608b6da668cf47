/*
 * Shows a bottom-sheet value picker with description, value and unit texts under a centered, bold,
 * all-caps name heading, plus accept and cancel buttons, all filled through DetailBinding. The
 * constructor inflates the binding, wires both buttons, pushes the texts and the min and max
 * numbers into binding variables, then sizes the window and forces the bindings to run. Accept
 * reports the integer held in the binding's backgroundColor variable, and cancel reports nothing.
 * Both buttons close the sheet first.
 */
package app.dialog;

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

public final class SeekBarDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
   public SeekBarDialog(Context context, ThemeModel viewModel, String titleText, String nameText,
        String valueText, String unit, int minValue, int maxValue, final SeekBarListener listener) {
      super(context);
      final DetailBinding binding = DetailBinding.inflate(LayoutInflater.from(context));
      binding.getRoot().setBackgroundResource(R.drawable.bottom_sheet_material_background);
      TextView textView = binding.nameView;
      // 17 is Gravity.CENTER, the unit 0 below is pixels so the dimension resource is used as is,
      // and style 1 is Typeface.BOLD.
      textView.setGravity(17);
      binding.nameView.setTextSize(0, context.getResources().getDimension(R.dimen.title));
      TextView textView2 = binding.nameView;
      textView2.setAllCaps(true);
      binding.nameView.setTypeface(null, 1);
      // Window features must be requested before setContentView, or Android throws.
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SeekBarDialog.this.dismiss();
            SeekBarListener seekBarListener = listener;
            if (seekBarListener != null) {
               // backgroundColor starts as minValue (set below); when the binding holds null the
               // listener gets 0.
               Integer num = binding.backgroundColor;
               seekBarListener.onAccept(num == null ? 0 : num);
            }
         }
      });
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SeekBarDialog.this.dismiss();
            SeekBarListener seekBarListener = listener;
            if (seekBarListener != null) {
               seekBarListener.onCancel();
            }
         }
      });
        binding.setDescription(titleText == null ? "" : titleText);
      // minValue and maxValue ride in the backgroundColor and textColor variables; the accept
      // handler reads backgroundColor back, so this assignment feeds the reported value.
      binding.setBackgroundColor(minValue);
      binding.setTextColor(maxValue);
      binding.setLabel(unit);
      binding.setName(nameText);
        binding.setValue(valueText == null ? "" : valueText);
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
      binding.setViewModel(viewModel);
      binding.executePendingBindings();
   }

   public interface SeekBarListener {

      void onAccept(int i);

      void onCancel();
   }
}
