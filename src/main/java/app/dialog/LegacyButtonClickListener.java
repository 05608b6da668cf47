/*
 * Click handler for the RGB picker sheet's buttons: index 0 dismisses the sheet and passes
 * pickedColor to onAccept, index 1 dismisses it and calls onCancel, each skipped when no listener
 * was given.
 */
package app.dialog;

import android.view.View;

public final class LegacyButtonClickListener implements View.OnClickListener {
    public final int index;

    /**
     * dialog and listener are kept as Object and cast on each tap, so a wrong type only surfaces
     * as a ClassCastException on click.
     */
    public final Object dialog;

    public final Object listener;

    public LegacyButtonClickListener(
            final int index,
            final Object dialog,
            final Object listener
    ) {
        this.index = index;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ((LegacyColorPickerDialog)dialog).dismiss();

                LegacyColorPickerDialog.ColorPickerListener colorPickerListener =
                        (LegacyColorPickerDialog.ColorPickerListener) listener;
                if (colorPickerListener != null) {
                    // pickedColor is read at tap time, after the sliders have updated it.
                    colorPickerListener.onAccept(((LegacyColorPickerDialog) dialog).pickedColor);
                }
                return;
            case 1:
                ((LegacyColorPickerDialog)dialog).dismiss();

                LegacyColorPickerDialog.ColorPickerListener colorPickerListener2 =
                        (LegacyColorPickerDialog.ColorPickerListener) listener;
                if (colorPickerListener2 != null) {
                    colorPickerListener2.onCancel();
                }
                return;
            default:
                // Other indexes throw a NullPointerException.
                throw null;
        }
    }
}
