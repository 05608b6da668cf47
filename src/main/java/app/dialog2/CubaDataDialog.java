/*
 * Shows a fixed notice with an accept button and a cancel button, both wired to
 * CubaDataClickListener. Its texts come from string resources rather than arguments, and the
 * caller supplies only the theme.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.databinding.DialogBaseBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

public final class CubaDataDialog extends Dialog {
   public CubaDataDialog(Context context, ThemeModel themeModel) {
      super(context);
      DialogBaseBinding binding = DialogBaseBinding.inflate(LayoutInflater.from(context));
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new CubaDataClickListener(0, this));
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new CubaDataClickListener(1, this));
      binding.setNeutralText(context.getString(R.string.datos_cuba));
      binding.setTitle(context.getString(R.string.datos_cuba_message));
      binding.setPositiveText(context.getString(R.string.accept));
      // The cancel and subtitle texts are set to empty strings, but the cancel button still
      // carries its click handler.
      binding.setNegativeText("");
      binding.setSubtitle("");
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
      binding.setConfig(themeModel);
      binding.executePendingBindings();
      // Called after setCanceledOnTouchOutside(true), this turns off cancelling by the back key
      // and by touching outside, so the buttons are the only way to close the dialog.
      setCancelable(false);
   }
}
