/*
 * Dismiss listener with no behaviour for the battery optimization prompt, so closing that dialog
 * starts no further step.
 */
package app.firewall.ui2;

import android.content.DialogInterface;

public final class BatteryOptimizeDismissListener implements DialogInterface.OnDismissListener {
  public static final BatteryOptimizeDismissListener instance = new BatteryOptimizeDismissListener();

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
  }
}
