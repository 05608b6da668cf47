/*
 * Click handler for the two buttons of the HSL color picker sheet, where index chooses the action:
 * 0 dismisses and reports the picked color as accepted, 1 dismisses and reports a cancel.
 */
package app.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    /**
     * dialog and listener are stored as Object and cast on each click, so a value of another type
     * fails with a ClassCastException only when the button is tapped.
     */
    public final Object dialog;

    public final Object listener;

    public ButtonClickListener
    (int index, Object dialog, Object listener) {
        this.index = index;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ((HslColorPickerDialog) dialog).dismiss();

                HslColorPickerDialog.ColorPickerListener colorPickerListener =
                        (HslColorPickerDialog.ColorPickerListener) listener;
                if (colorPickerListener != null) {
                    // pickedColor is read at tap time, so it is the latest value onColorChanged
                    // stored, or the starting color if no change came.
                    colorPickerListener.onAccept(((HslColorPickerDialog) dialog).pickedColor);
                }
                return;
            case 1:
                ((HslColorPickerDialog) dialog).dismiss();

                HslColorPickerDialog.ColorPickerListener colorPickerListener2 =
                        (HslColorPickerDialog.ColorPickerListener) listener;
                if (colorPickerListener2 != null) {
                    colorPickerListener2.onCancel();
                }
                return;
            default:
                // Any index other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
