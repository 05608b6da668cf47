/*
 * Click handler for the buy type sheet's two choices: index 0 dismisses the sheet and calls
 * onConfirm, index 1 dismisses it and calls onCancel, each only when a listener was given.
 */
package app.dialog;

import android.view.View;

public final class BuyTypeButtonListener implements View.OnClickListener {
    public final int index;
    public final Object dialog;
    public final Object listener;

    public BuyTypeButtonListener(
            int index,
            Object dialog,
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
                ((BuyTypeDialog)dialog).dismiss();
                BuyTypeDialog.PurchaseDialogListener purchaseDialogListener = (BuyTypeDialog.PurchaseDialogListener) listener;
                if (purchaseDialogListener != null) {
                    purchaseDialogListener.onConfirm();
                }
                return;
            case 1:
                ((BuyTypeDialog)dialog).dismiss();

                BuyTypeDialog.PurchaseDialogListener purchaseDialogListener2 = (BuyTypeDialog.PurchaseDialogListener) listener;
                if (purchaseDialogListener2 != null) {
                    purchaseDialogListener2.onCancel();
                }
                return;
            default:
                // Indexes other than 0 and 1 end in a NullPointerException from throw null.
                throw null;
        }
    }
}
