/*
 * Bottom sheet with a single logout row: tapping anywhere on its container dismisses the sheet and
 * then calls onLogout if a listener was given. Closing it any other way gets no callback from this
 * class.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.HeaderRowBinding;
import app.model.ThemeModel;
import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public interface ConfirmListener {
        void onLogout();
    }

    public LogoutDialog(
        final Context context,
        ThemeModel themeModel,
        final ConfirmListener listener
    ) {
        super(context);
        // The row is inflated from the bottom_sheet_logout layout with no parent and not attached,
        // so setContentView below adds it.
        HeaderRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_logout, null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "BottomSheetLogoutBinding…utInflater.from(context))");
        binding.setThemeColors(themeModel);
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
                ConfirmListener confirmListener = listener;
                if (confirmListener != null) {
                    confirmListener.onLogout();
                }
            }
        });
        setContentView(binding.getRoot());
        binding.executePendingBindings();
    }
}
