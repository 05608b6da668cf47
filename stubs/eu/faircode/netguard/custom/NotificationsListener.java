/*
 * Stand-in for NetGuard's custom.NotificationsListener (eu.faircode.netguard, not served by any
 * registry), written from its one implementer, app.firewall.ui2.FirewallNotifications: the hooks
 * through which the host app dresses the firewall's notifications, points the VPN's configure
 * intent at its own screen and refreshes its widget.
 */
package eu.faircode.netguard.custom;

import android.content.Context;
import android.net.VpnService;

import androidx.core.app.NotificationCompat;

public abstract class NotificationsListener {

    public abstract NotificationCompat.Builder setIntentNotification(Context context, NotificationCompat.Builder builder);

    public abstract NotificationCompat.Builder setNotification(Context context, NotificationCompat.Builder builder);

    public abstract VpnService.Builder setSettingsIntent(Context context, VpnService.Builder builder);

    public abstract void updateWidget(Context context);
}
