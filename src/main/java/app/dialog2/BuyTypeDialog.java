/*
 * Shows a small untitled dialog with two clickable rows for choosing how to buy, and reports the
 * choice through BuyTypeListener. Each row gets its own BuyTypeClickListener carrying an index and
 * references to this dialog and the listener, so the handler can dismiss the dialog before calling
 * back.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import app.databinding.RowBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

public final class BuyTypeDialog extends Dialog {

   public interface BuyTypeListener {

      void onMiCubacelSelected();

      void onUssdSelected();
   }

   public BuyTypeDialog(Context context, ThemeModel theme, final BuyTypeListener buyTypeListener) {
      super(context);
      final RowBinding binding = RowBinding.inflate(LayoutInflater.from(context));
      requestWindowFeature(1);
      View view = binding.getRoot();
      ((LinearLayout) view.findViewById(R.id.ussd)).setOnClickListener(new BuyTypeClickListener(0, this, buyTypeListener));
      View view2 = binding.getRoot();
      ((LinearLayout) view2.findViewById(R.id.mi_cubacel)).setOnClickListener(new BuyTypeClickListener(1, this, buyTypeListener));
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
      // The theme is bound last, and executePendingBindings applies it right away rather than on
      // the next frame.
      binding.setColorTheme(theme);
      binding.executePendingBindings();
   }
}
