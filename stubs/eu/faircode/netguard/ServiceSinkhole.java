/*
 * Stand-in for NetGuard's ServiceSinkhole (eu.faircode.netguard, not served by any registry), the
 * firewall's VpnService, written from the app's callers (FirewallActivity, FirewallViewModel,
 * FirewallFragment). The VPN is the device's: this service builds no tunnel and blocks nothing.
 * While the firewall is on it runs in the foreground with the notification that the app's
 * NotificationsListener dresses, and every start, reload and stop has the listener refresh the
 * widget. The state that the app and the widget read back is the default preference "enabled",
 * which the callers write before they call start or stop.
 */
package eu.faircode.netguard;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import eu.faircode.netguard.custom.NotificationsListener;
import eu.faircode.netguard.custom.SingletonNotifications;

public class ServiceSinkhole extends VpnService {
    private static final String TAG = "NetGuard.Service";
    private static final String EXTRA_COMMAND = "Command";
    private static final String EXTRA_REASON = "Reason";
    private static final int NOTIFY_ENFORCING = 1;

    public static void start(String reason, Context context) {
        command("start", reason, context);
    }

    /**
     * Brings the service in line with "enabled": refreshes it when on, stops it when off. The
     * boolean that the callers pass (always false) changes nothing here.
     */
    public static void reload(String reason, Context context, boolean interactive) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enabled", false))
            command("reload", reason, context);
        else
            stop(reason, context, interactive);
    }

    public static void stop(String reason, Context context, boolean interactive) {
        Log.i(TAG, "Stop reason=" + reason);
        context.stopService(new Intent(context, ServiceSinkhole.class));
        updateWidget(context);
    }

    private static void command(String command, String reason, Context context) {
        Log.i(TAG, command + " reason=" + reason);
        Intent intent = new Intent(context, ServiceSinkhole.class);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_REASON, reason);
        ContextCompat.startForegroundService(context, intent);
        updateWidget(context);
    }

    private static void updateWidget(Context context) {
        NotificationsListener listener = SingletonNotifications.getInstance().getNotificationsListener();
        if (listener != null)
            listener.updateWidget(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received " + intent.getStringExtra(EXTRA_COMMAND)
                + " reason=" + intent.getStringExtra(EXTRA_REASON));
        NotificationsListener listener = SingletonNotifications.getInstance().getNotificationsListener();
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());

        // The tunnel would be made from this builder; the stand-in stops short of establish().
        Builder builder = new Builder();
        builder.setSession(label.toString());
        if (listener != null)
            listener.setSettingsIntent(this, builder);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "foreground")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(label)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN);
        if (listener != null)
            listener.setNotification(this, notification);
        startForeground(NOTIFY_ENFORCING, notification.build());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
