/*
 * Provides a one-button widget that shows and toggles a firewall flag stored under "enabled" in
 * shared preferences. The static updater holds all the logic: updateWidgets makes sure the
 * preferences holder is filled, then builds the views for each widget id. refresh looks up every
 * placed instance of this provider, so other code can redraw them after the flag changes. Tapping
 * the button sends an ON or OFF broadcast to the app's own package, chosen from the flag's current
 * value.
 */
package cu.jaco.datamax.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import app.prefs.SharedPrefsHolder;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WidgetFirewall extends AppWidgetProvider {

    /**
     * Single shared updater used by onUpdate and by callers of refresh.
     */
    public static final FirewallWidgetUpdater instance = new FirewallWidgetUpdater(null);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        instance.updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static final class FirewallWidgetUpdater {

        /**
         * The marker argument is ignored; it exists only to match the constructor signature.
         */
        public FirewallWidgetUpdater(DefaultConstructorMarker marker) {
        }

        /**
         * The icon shows the flag's current state. The tap sends OFF when the flag is enabled and
         * ON otherwise, so each tap requests the opposite state.
         */
        public final RemoteViews buildViews(Context context) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_firewall);

            // Reads SharedPrefsHolder.preferences without initializing it, so callers go through
            // updateWidgets, which fills it first.
            SharedPreferences prefs = SharedPrefsHolder.preferences;
            if (prefs.getBoolean("enabled", false))
                views.setImageViewResource(R.id.firewall_toggle,
                        R.drawable.firewall_enabled);
            else
                views.setImageViewResource(R.id.firewall_toggle,
                        R.drawable.firewall_disabled);

            PendingIntent pi = null;
            // A click handler is attached only on API 22 and above; on older versions pi stays
            // null and the button does nothing when tapped.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                SharedPreferences prefs2 = SharedPrefsHolder.preferences;
                String action = prefs2.getBoolean("enabled", false)
                        ? "eu.faircode.netguard.OFF"
                        : "eu.faircode.netguard.ON";
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (pi != null) views.setOnClickPendingIntent(R.id.firewall_toggle, pi);

            return views;
        }

        /**
         * Fills the holder with the default shared preferences if it is unset. Each widget is then
         * updated inside its own try, so an exception for one id is printed and the rest are still
         * updated.
         */
        public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            if (SharedPrefsHolder.preferences == null) {
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPrefsHolder.preferences = p;
            }
            for (int appWidgetId : appWidgetIds) {
                try {
                    if (appWidgetManager != null)
                        appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Redraws every instance of this provider currently placed, for use when the flag changes
         * outside an onUpdate broadcast.
         */
        public final void refresh(Context context) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            updateWidgets(context, appWidgetManager,
                    mgr.getAppWidgetIds(new ComponentName(context, WidgetFirewall.class)));
        }

    }
}
