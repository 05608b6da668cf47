/*
 * Dismiss listener for the VPN consent dialog; it calls onStateChanged on the activity it was
 * built with, so that activity can refresh however the dialog closes.
 */
package app.firewall.ui2;

import android.content.DialogInterface;

public final class VpnDismissListener implements DialogInterface.OnDismissListener {
  public final FirewallActivity activity;

  public VpnDismissListener(FirewallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    FirewallActivity target = this.activity;
    target.onStateChanged();
  }
}
