/*
 * Asks the user to type a licence key into a themed edit field, then returns the text through
 * LicenceListener on accept or signals cancel. The button handlers are anonymous classes that
 * close the dialog before calling back; with a null listener either button only closes it. The
 * constructor fills the labels and builds a rounded, outlined background for the field from the
 * theme's colours. It then sizes the window and runs the bindings.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.databinding.EditFormBinding2;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

public final class LicenceDialog extends Dialog {

   public LicenceDialog(Context context, ThemeModel themeModel, String errorText, CharSequence summaryText, String primaryText, String helperText, final LicenceListener listener) {
      super(context);
      final EditFormBinding2 binding = EditFormBinding2.inflate(LayoutInflater.from(context));
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LicenceDialog.this.dismiss();
            LicenceListener licenceListener = listener;
            if (licenceListener != null) {
               AppCompatEditText appCompatEditText = binding.editField;
               // String.valueOf turns the field's Editable into a String; an empty field gives "",
               // and a null Editable would give the text "null".
               licenceListener.onAccept(String.valueOf(appCompatEditText.getText()));
            }
         }
      });
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LicenceDialog.this.dismiss();
            LicenceListener licenceListener = listener;
            if (licenceListener != null) {
               licenceListener.onCancel();
            }
         }
      });
      // Error and helper texts fall back to "" when null; summary and primary texts are passed as
      // given.
      binding.setErrorText(errorText == null ? "" : errorText);
      binding.setSummaryText(summaryText);
      binding.setPrimaryText(primaryText);
      binding.setHelperText(helperText == null ? "" : helperText);
      // rounded, outlined background for the licence key field
      int dpToPx = AppHelpersKt.getDp(10);
      top.defaults.drawabletoolbox.DrawableBuilder builder = new top.defaults.drawabletoolbox.DrawableBuilder();
      builder.rectangle();
      // The fill is the theme's translucent primary colour, and all four corners get the same
      // radius of 10 dp.
      int translucentPrimary = themeModel.getTranslucentPrimary();
      builder.solidColor(translucentPrimary);
      builder.cornerRadii(dpToPx, dpToPx, dpToPx, dpToPx);
      int i = themeModel.texts;
      // strokeColor takes the same texts color that the field's text uses below, so both follow the same
      // theme value.
      builder.strokeColor(i);
      int dpToPx2 = AppHelpersKt.getDp(1);
      builder.strokeWidth(dpToPx2);
      Drawable drawable = builder.build();
      AppCompatEditText appCompatEditText = binding.editField;
      // The built drawable replaces the field's default background, so the theme colours decide
      // how the field looks instead of the platform style.
      appCompatEditText.setBackground(drawable);
      binding.editField.setTextColor(themeModel.texts);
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
      binding.setColorScheme(themeModel);
      binding.executePendingBindings();
   }

   public interface LicenceListener {

      void onCancel();

      void onAccept(String str);
   }
}
