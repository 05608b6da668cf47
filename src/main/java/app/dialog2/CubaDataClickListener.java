/*
 * Handles the two buttons of CubaDataDialog by index. Both close the dialog, but only accept also
 * writes false under "showDatosCubaAlert" in the shared preferences, so cancel leaves that flag as
 * it was.
 */
package app.dialog2;

import android.content.SharedPreferences;
import android.view.View;

import app.prefs.AppSettings;

public final class CubaDataClickListener implements View.OnClickListener {

   public final int index;
   public final Object dialog;

   public CubaDataClickListener(int index, Object dialog) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // index 0 is the accept button, 1 the cancel button
      int i = index;
      if (i != 0) {
         if (i == 1) {
            ((CubaDataDialog)this.dialog).dismiss();
            return;
         }
         // Any other index throws a NullPointerException.
         throw null;
      }
      ((CubaDataDialog)this.dialog).dismiss();
      AppSettings appSettings = AppSettings.INSTANCE;
      SharedPreferences sharedPreferences = AppSettings.preferences;
      SharedPreferences.Editor edit = sharedPreferences.edit();
      edit.putBoolean("showDatosCubaAlert", false);
      // apply writes the change in the background without blocking the click.
      edit.apply();
   }
}
