/*
 * Handles accept and cancel for ColorPickerDialog by index. Accept closes the dialog and reports
 * the dialog's selectedColor field, which the picker updates on each selection, so the listener
 * gets the last colour chosen, or the initial colour if none was picked. Cancel closes the dialog
 * and reports nothing.
 */
package app.dialog2;

import android.view.View;

public final class ColorPickerClickListener implements View.OnClickListener {

   public final int index;
   public final Object dialog;
   public final Object listener;

   public ColorPickerClickListener(int i, Object obj, Object obj2) {
      this.index = i;
      this.dialog = obj;
      this.listener = obj2;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // index 0 is the accept button, 1 the cancel button
      int i = this.index;
      if (i != 0) {
         if (i == 1) {
            ((ColorPickerDialog) this.dialog).dismiss();
            ColorPickerDialog.ColorPickerListener colorPickerListener = (ColorPickerDialog.ColorPickerListener) this.listener;
            if (colorPickerListener != null) {
               colorPickerListener.onCancel();
               return;
            }
            return;
         }
         // Any index other than 0 or 1 throws a NullPointerException.
         throw null;
      }
      ((ColorPickerDialog) this.dialog).dismiss();
      ColorPickerDialog.ColorPickerListener colorPickerListener2 = (ColorPickerDialog.ColorPickerListener) this.listener;
      if (colorPickerListener2 != null) {
         colorPickerListener2.onColorSelected(((ColorPickerDialog)this.dialog).selectedColor);
      }
   }
}
