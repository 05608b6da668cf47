/*
 * Supplies the firewall service's notification and VPN configuration hooks and refreshes the
 * firewall widget. All three hooks open DrawerActivity with ARG_OPEN_IN set to 1. Each
 * PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so the hooks share one pending
 * intent whose extras are replaced on each call. Callers reach it through the shared instance.
 */
package app.firewall.ui2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import app.model.ThemeModel;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;
import cu.jaco.datamax.widgets.WidgetFirewall;

import eu.faircode.netguard.custom.NotificationsListener;

import androidx.core.app.NotificationCompat;

public final class FirewallNotifications extends NotificationsListener {
  public static final FirewallNotifications instance = new FirewallNotifications();

  @Override
  public NotificationCompat.Builder setIntentNotification(Context context, NotificationCompat.Builder builder) {
    Intent settingsIntent = new Intent(context, DrawerActivity.class);
    settingsIntent.putExtra("ARG_OPEN_IN", 1);
    PendingIntent pi = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // The notification colour is the primary colour of the resolved theme.
    builder.setColor(ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6).primary);
    builder.setContentIntent(pi);
    return builder;
  }

  @Override
  public NotificationCompat.Builder setNotification(Context context, NotificationCompat.Builder builder) {
    Intent settingsIntent = new Intent(context, DrawerActivity.class);
    settingsIntent.putExtra("ARG_OPEN_IN", 1);
    PendingIntent pi = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setColor(ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6).primary);
    // Only this hook sets the shield small icon; setIntentNotification leaves the icon to the
    // caller.
    builder.setSmallIcon(R.drawable.shield_notification);
    builder.setContentIntent(pi);
    return builder;
  }

  @Override
  public VpnService.Builder setSettingsIntent(Context context, VpnService.Builder builder) {
    Intent intent = new Intent(context, DrawerActivity.class);
    intent.putExtra("ARG_OPEN_IN", 1);
    PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // The configure intent opens the app from the system VPN settings screen.
    builder.setConfigureIntent(pi);
    return builder;
  }

  @Override
  public void updateWidget(Context context) {
    WidgetFirewall.instance.refresh(context);
  }

}
