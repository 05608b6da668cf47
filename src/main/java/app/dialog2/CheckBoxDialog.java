/*
 * Shows a confirmation dialog with a message, an optional subtitle, a checkbox, and accept and
 * cancel buttons, built on DialogBaseBinding. Both buttons use CheckBoxClickListener, which
 * receives the binding so it can read the checkbox when clicked. The texts go into binding
 * variables. The window is sized to the dialog width with wrapped height on a transparent
 * background, and the theme is bound last before executePendingBindings applies everything at
 * once.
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

public final class CheckBoxDialog extends Dialog {

   public CheckBoxDialog(Context context, ThemeModel themeModel, String title, CharSequence messageText, String acceptText, String cancelText, String subtitleText, final CheckBoxListener checkBoxListener) {
      super(context);
      final DialogBaseBinding binding = DialogBaseBinding.inflate(LayoutInflater.from(context));
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((TextView) view.findViewById(R.id.accept_button)).setOnClickListener(new CheckBoxClickListener(0, this, checkBoxListener, binding));
      View view2 = binding.getRoot();
      ((TextView) view2.findViewById(R.id.cancel_button)).setOnClickListener(new CheckBoxClickListener(1, this, checkBoxListener, binding));
      // The parameter named title fills neutralText, and messageText fills title. Nullable strings
      // become "" so the layout never gets null, while messageText and acceptText pass through
      // unchanged.
      binding.setNeutralText(title == null ? "" : title);
      binding.setTitle(messageText);
      binding.setPositiveText(acceptText);
      binding.setNegativeText(cancelText == null ? "" : cancelText);
      binding.setSubtitle(subtitleText == null ? "" : subtitleText);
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
   }

   /**
    * This variant has no subtitle: it passes null, which the main constructor turns into an empty
    * string.
    */
   public CheckBoxDialog(Context context, ThemeModel themeModel, String title, CharSequence messageText, String acceptText, String cancelText, CheckBoxListener checkBoxListener) {
      this(context, themeModel, title, messageText, acceptText, cancelText, null, checkBoxListener);
   }

   public interface CheckBoxListener {

      void onAccept(boolean z);

      void onCancel(boolean z);
   }
}
