/*
 * Stand-in for NetGuard's Util (eu.faircode.netguard, not served by any registry), written from the
 * app's caller FirewallActivity: the device checks behind its prompts, and the logcat export.
 */
package eu.faircode.netguard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class Util {
    private static final String TAG = "NetGuard.Util";

    /** True when Data Saver restricts this app's background data (Android 7+). */
    public static boolean dataSaving(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** True when the active network resolves names through private DNS (Android 9+). */
    public static boolean isPrivateDns(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = (cm == null ? null : cm.getActiveNetwork());
        LinkProperties properties = (network == null ? null : cm.getLinkProperties(network));
        return properties != null && properties.isPrivateDnsActive();
    }

    /** True when the system still applies battery optimisations to this app (Android 6+). */
    public static boolean batteryOptimizing(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void logExtras(Intent intent) {
        Bundle extras = (intent == null ? null : intent.getExtras());
        if (extras != null)
            for (String key : extras.keySet())
                Log.i(TAG, key + "=" + extras.get(key));
    }

    /** Writes the device log (logcat -d) to uri, off the main thread; a failure is logged. */
    public static void sendLogcat(final Uri uri, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
                    try (InputStream in = process.getInputStream();
                         OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer))
                            out.write(buffer, 0, n);
                    }
                    Log.i(TAG, "Logcat written to " + uri);
                } catch (Throwable ex) {
                    Log.e(TAG, "Logcat export failed: " + ex);
                }
            }
        }).start();
    }
}
