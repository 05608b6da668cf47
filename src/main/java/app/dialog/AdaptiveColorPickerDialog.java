/*
 * Picks a color picker sheet by platform version and relays its result. The constructor builds an
 * HSL picker on API level 19 or newer and an RGB slider picker below that, passing itself as that
 * picker's listener. The picker's accept and cancel calls come back through onAccept and onCancel
 * here and are forwarded to the caller's DialogListener when one was given. Nothing here shows the
 * sheet, so the caller must show dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;

import app.model.ThemeModel;

import kotlin.jvm.internal.Intrinsics;

public final class AdaptiveColorPickerDialog implements HslColorPickerDialog.ColorPickerListener, LegacyColorPickerDialog.ColorPickerListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public final DialogListener listener;

    public interface DialogListener {
        void onAccept(final int pickedColor);

        void onCancel();
    }

    public AdaptiveColorPickerDialog(
        final Context context,
        ThemeModel themeModel,
        final String hint,
        final String title,
        final String value,
        final int startColor,
        final DialogListener dialogListener
    ) {
        // A null theme model makes the Kotlin null check throw before either field is assigned.
        if (themeModel == null) {
            Intrinsics.checkNotNullParameter(null, "themeModel");
            throw null;
        }
        this.listener = dialogListener;
        this.dialog =
                Build.VERSION.SDK_INT >= 19 ?
                        new HslColorPickerDialog(context, themeModel, hint, title, value, startColor, this) :
                        new LegacyColorPickerDialog(context, themeModel, hint, title, value, startColor, this);
    }

    @Override
    public void onAccept(final int pickedColor) {
        DialogListener dialogListener = this.listener;
        if (dialogListener != null) {
            dialogListener.onAccept(pickedColor);
        }
    }

    @Override
    public void onCancel() {
        DialogListener dialogListener = this.listener;
        if (dialogListener != null) {
            dialogListener.onCancel();
        }
    }
}
