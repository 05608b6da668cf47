/*
 * Builds a bottom sheet offering two purchase choices and reports the pick to a
 * PurchaseDialogListener. The right container confirms and the left one cancels, both through
 * BuyTypeButtonListener. A tap outside only closes the sheet, since no dismiss listener is set
 * here.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import app.databinding.OptionsBinding;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class BuyTypeDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public BuyTypeDialog(
        final Context context,
        ThemeModel themeModel,
        final PurchaseDialogListener listener
    ) {
        super(context);
        final OptionsBinding binding = OptionsBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(binding, "BottomSheetBuyTypeBindin…utInflater.from(context))");

        // Feature 1 is Window.FEATURE_NO_TITLE; Android requires it to be requested before
        // setContentView.
        requestWindowFeature(1);
        binding.rightContainer.setOnClickListener(new BuyTypeButtonListener(0, this, listener));
        binding.leftContainer.setOnClickListener(new BuyTypeButtonListener(1, this, listener));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Width comes from getDialogWidth and height -2 is WRAP_CONTENT; the transparent
            // ColorDrawable below clears the window's default background.
            window.setLayout(AppHelpersKt.getDialogWidth(context), -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.setViewModel(themeModel);
        binding.executePendingBindings();
    }

    public interface PurchaseDialogListener {
        void onCancel();

        void onConfirm();
    }
}
