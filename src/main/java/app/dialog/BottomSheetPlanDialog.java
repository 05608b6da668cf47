/*
 * Builds a bottom sheet whose whole content is one tappable header showing the given title, styled
 * by the theme model. A tap anywhere on the root layout closes the sheet and hands the caller's
 * opaque obj back through PlanListener, so the caller decides what the selection means.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import app.databinding.DetailHeaderBase;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

public final class BottomSheetPlanDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

   public BottomSheetPlanDialog(Context context, ThemeModel themeModel, CharSequence charSequence,
        PlanListener listener, Object obj) {
      super(context);
      DetailHeaderBase binding = DetailHeaderBase
            .inflate(LayoutInflater.from(context));
      binding.setTitleText(charSequence);
      binding.setThemeViewModel(themeModel);
      // Dismiss runs before the callback, so the listener is called with the sheet already
      // closing; with a null listener the tap only closes it.
      binding.rootLayout.setOnClickListener(v -> {
         dismiss();
         if (listener != null) {
            listener.onPlanSelected(obj);
         }
      });
      requestWindowFeature(1);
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
      binding.executePendingBindings();
   }

   public interface PlanListener {

      void onPlanSelected(Object obj);
   }
}
