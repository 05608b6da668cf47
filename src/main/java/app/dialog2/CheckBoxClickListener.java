/*
 * Handles the accept and cancel buttons of CheckBoxDialog in a single class, branching on the
 * index it was built with. Both buttons close the dialog and then pass the current checked state
 * of the binding's checkBox to the listener, so the caller learns the box state whichever button
 * was pressed.
 */
package app.dialog2;

import android.view.View;
import android.widget.CheckBox;

import app.databinding.DialogBaseBinding;

public final class CheckBoxClickListener implements View.OnClickListener {

   public final int index;
   public final Object dialog;
   public final Object listener;
   public final Object binding;

   public CheckBoxClickListener(int i, Object obj, Object obj2, Object obj3) {
      this.index = i;
      this.dialog = obj;
      this.listener = obj2;
      this.binding = obj3;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // index 0 is the accept button, 1 the cancel button
      int i = this.index;
      if (i != 0) {
         if (i == 1) {
            ((CheckBoxDialog) this.dialog).dismiss();
            CheckBoxDialog.CheckBoxListener checkBoxListener = (CheckBoxDialog.CheckBoxListener) this.listener;
            if (checkBoxListener != null) {
               // The checkbox is read after dismiss; the binding still holds the view, so its
               // state is the one the user left.
               CheckBox checkBox = ((DialogBaseBinding)this.binding).checkBox;
               checkBoxListener.onCancel(checkBox.isChecked());
               return;
            }
            return;
         }
         // Any index other than 0 or 1 throws a NullPointerException.
         throw null;
      }
      CheckBoxDialog dialog = ((CheckBoxDialog) this.dialog);
      dialog.dismiss();
      CheckBoxDialog.CheckBoxListener checkBoxListener2 = (CheckBoxDialog.CheckBoxListener)this.listener;
      if (checkBoxListener2 != null) {
         CheckBox checkBox2 = ((DialogBaseBinding)this.binding).checkBox;
         checkBoxListener2.onAccept(checkBox2.isChecked());
      }
   }
}
