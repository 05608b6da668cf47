/*
 * Stand-in for NetGuard's receiver of the broadcasts eu.faircode.netguard.ON / OFF (eu.faircode.netguard,
 * not served by any registry), which the app's firewall widget (WidgetFirewall) sends: it switches
 * the firewall on or off, as the app's own switch does, through "enabled" and ServiceSinkhole.
 */
package eu.faircode.netguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import androidx.preference.PreferenceManager;

public class WidgetToggleReceiver extends BroadcastReceiver {
    private static final String TAG = "NetGuard.Widget";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enabled = "eu.faircode.netguard.ON".equals(intent.getAction());
        // Only the app's switch can ask for the VPN consent; until it is given the widget stays off.
        if (enabled && VpnService.prepare(context) != null) {
            Log.w(TAG, "No VPN consent yet");
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enabled", enabled).apply();
        if (enabled)
            ServiceSinkhole.start("widget", context);
        else
            ServiceSinkhole.stop("widget", context, false);
    }
}
