/*
 * Stand-in for NetGuard's Rule (eu.faircode.netguard, not served by any registry), written from the
 * app's callers (FirewallActivity.updateRule, FirewallAdapter, FirewallViewModel): one installed app
 * with its firewall settings. The settings are read from the rule files that updateRule writes
 * ("wifi", "other", "apply", "screen_wifi", "screen_other", "roaming", "lockdown", "notify"), each
 * of which holds only the packages whose value differs from its default.
 */
package eu.faircode.netguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class Rule {
    public int uid;
    public String packageName;
    public String name;
    // Resource id of the app's icon in its own package; 0 when it has none.
    public int icon;
    // The other packages that share this app's uid: a firewall tells apps apart by uid only.
    public String[] related;

    // Whitelist mode ("whitelist_wifi" / "whitelist_other", on unless set off) blocks by default;
    // screen and roaming exceptions are off unless set for the app.
    public boolean wifi_default, other_default, screen_wifi_default, screen_other_default, roaming_default;

    // Absent from its rule file, a setting has its default; apply and notify default to true.
    public boolean wifi_blocked, other_blocked, screen_wifi, screen_other, roaming, apply, lockdown, notify;

    // True when any rule file holds a value for this package.
    public boolean changed;

    private static final String[] FILES =
            {"wifi", "other", "apply", "screen_wifi", "screen_other", "roaming", "lockdown", "notify"};

    private static List<Rule> last;

    /**
     * Lists the installed apps; system apps only once "manage_system" is on (the VPN switch sets
     * it). With all false the list of the previous call is given again while there is one.
     */
    public static synchronized List<Rule> getRules(boolean all, Context context) {
        if (!all && last != null)
            return new ArrayList<>(last);

        PackageManager pm = context.getPackageManager();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean system = prefs.getBoolean("manage_system", false);
        boolean wifiDefault = prefs.getBoolean("whitelist_wifi", true);
        boolean otherDefault = prefs.getBoolean("whitelist_other", true);

        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0))
            if (system || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                apps.add(info);

        List<Rule> rules = new ArrayList<>();
        for (ApplicationInfo info : apps) {
            Rule rule = new Rule();
            rule.uid = info.uid;
            rule.packageName = info.packageName;
            rule.name = info.loadLabel(pm).toString();
            rule.icon = info.icon;

            List<String> related = new ArrayList<>();
            for (ApplicationInfo peer : apps)
                if (peer.uid == info.uid && !peer.packageName.equals(info.packageName))
                    related.add(peer.packageName);
            rule.related = related.toArray(new String[0]);

            rule.wifi_default = wifiDefault;
            rule.other_default = otherDefault;
            rule.wifi_blocked = read(context, "wifi", rule.packageName, rule.wifi_default);
            rule.other_blocked = read(context, "other", rule.packageName, rule.other_default);
            rule.apply = read(context, "apply", rule.packageName, true);
            rule.screen_wifi = read(context, "screen_wifi", rule.packageName, rule.screen_wifi_default);
            rule.screen_other = read(context, "screen_other", rule.packageName, rule.screen_other_default);
            rule.roaming = read(context, "roaming", rule.packageName, rule.roaming_default);
            rule.lockdown = read(context, "lockdown", rule.packageName, false);
            rule.notify = read(context, "notify", rule.packageName, true);
            rule.updateChanged(context);
            rules.add(rule);
        }

        last = rules;
        return new ArrayList<>(rules);
    }

    private static boolean read(Context context, String file, String packageName, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(packageName, defaultValue);
    }

    public void updateChanged(Context context) {
        changed = false;
        for (String file : FILES)
            changed |= context.getSharedPreferences(file, Context.MODE_PRIVATE).contains(packageName);
    }

    @Override
    public String toString() {
        return packageName;
    }
}
