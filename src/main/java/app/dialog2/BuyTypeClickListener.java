/*
 * One click handler type serves both rows of BuyTypeDialog, choosing its behaviour by the index
 * given at construction. Either branch closes the dialog and then calls the matching
 * BuyTypeListener method if a listener was supplied.
 */
package app.dialog2;

import android.view.View;

public final class BuyTypeClickListener implements View.OnClickListener {

   public final int index;
   public final Object listener;
   public final Object dialog;

   /**
    * The second argument is stored as the dialog and the third as the listener; both are cast on
    * click, so other types fail there with ClassCastException.
    */
   public BuyTypeClickListener(int i, Object obj, Object obj2) {
      this.index = i;
      this.dialog = obj;
      this.listener = obj2;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // index 0 is the USSD option, 1 the Mi Cubacel option
      int i = this.index;
      if (i != 0) {
         if (i == 1) {
            ((BuyTypeDialog) this.dialog).dismiss();
            BuyTypeDialog.BuyTypeListener buyTypeListener = (BuyTypeDialog.BuyTypeListener) this.listener;
            if (buyTypeListener != null) {
               buyTypeListener.onMiCubacelSelected();
               return;
            }
            return;
         }
         // Any index other than 0 or 1 throws a NullPointerException.
         throw null;
      }
      ((BuyTypeDialog) this.dialog).dismiss();
      BuyTypeDialog.BuyTypeListener buyTypeListener2 = (BuyTypeDialog.BuyTypeListener) this.listener;
      if (buyTypeListener2 != null) {
         buyTypeListener2.onUssdSelected();
      }
   }
}
