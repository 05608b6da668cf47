/*
 * Click handler for the accept and cancel buttons of ConfirmDialog. Index 0 marks the dialog
 * accepted, dismisses it and calls onAccept; index 1 stores result 1, dismisses it and calls
 * onCancel. Both pass the transaction id and the current state of the binding's check box.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;

import app.databinding.DialogBaseBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmButtonListener implements View.OnClickListener {
    public final int index;
    public final int id;

    public final Object dialog;
    public final Object binding;

    public final Object listener;

    public ConfirmButtonListener(
    int index, int id, Object dialog, Object listener, Object binding) {
        this.index = index;
        this.id = id;
        this.dialog = dialog;
        this.listener = listener;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ConfirmDialog dialog = (ConfirmDialog) this.dialog;
                int RESULT_ACCEPT = ConfirmDialog.RESULT_ACCEPT;
                // result is set before dismiss, so the dialog's dismiss listener, which reports a
                // cancel only while result is -1, does not send a second callback.
                dialog.result = RESULT_ACCEPT;
                ((ConfirmDialog) dialog).dismiss();

                ConfirmDialog.ConfirmationDialogListener dialogListener = (ConfirmDialog.ConfirmationDialogListener) listener;
                if (dialogListener != null) {
                    int id = this.id;
                    CheckBox checkbox = ((DialogBaseBinding)binding).checkBox;
                    Intrinsics.checkNotNullExpressionValue(checkbox, "itemBinding.checkbox");
                    // isChecked is read at tap time and passed as the deleteData flag of
                    // ConfirmationDialogListener.
                    dialogListener.onAccept(id, checkbox.isChecked());
                }
                return;
            case 1:
                ConfirmDialog dialog2 = (ConfirmDialog) this.dialog;
                int RESULT_ACCEPT2 = ConfirmDialog.RESULT_ACCEPT;
                // 1 differs from both -1 and RESULT_ACCEPT, so the dismiss listener stays silent
                // and result still tells which button closed the dialog.
                dialog2.result = 1;
                ((ConfirmDialog) dialog2).dismiss();

                ConfirmDialog.ConfirmationDialogListener dialogListener2 = (ConfirmDialog.ConfirmationDialogListener) listener;
                if (dialogListener2 != null) {
                    int id = this.id;
                    CheckBox checkbox = ((DialogBaseBinding)binding).checkBox;
                    Intrinsics.checkNotNullExpressionValue(checkbox, "itemBinding.checkbox");
                    dialogListener2.onCancel(id, checkbox.isChecked());
                }
                return;
            default:
                throw null;
        }
    }
}
