/*
 * Shared dismiss listener with no behaviour for the data saving prompt, so closing that dialog
 * triggers nothing further.
 */
package app.firewall.ui2;

import android.content.DialogInterface;

public final class DataSavingDismissListener implements DialogInterface.OnDismissListener {
  public static final DataSavingDismissListener instance = new DataSavingDismissListener();

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
  }
}
