/*
 * Drives the firewall screen inside DrawerActivity under Robolectric. Three packages are installed
 * and the activity is opened with the extra its notification uses. The tests then tap rows, menu
 * items, the header and the switch, and check stored preferences, rules, started and stopped
 * services, and dialogs. Two of the packages share a uid, which is how the tests see a rule
 * written for related apps. Static preference holders are cleared before each test and
 * ShadowVpnService is reset after it, so one test's state does not reach the next.
 */
package app.firewall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.adapter.FirewallAdapter;
import app.dialog2.CheckBoxDialog;
import app.firewall.ui2.FirewallActivity;
import app.prefs.SharedPrefsHolder;
import app.prefs.TapPrefs;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import eu.faircode.netguard.Rule;
import eu.faircode.netguard.ServiceSinkhole;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

/** The firewall screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class FirewallFragmentTest {
    private Application app;
    private FirewallActivity activity;
    private FirewallFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Alpha Maps and Alpha Plugin share uid 10102 while Zeta Chat has its own; the wifi test
        // relies on that shared uid.
        install("org.example.zeta", "Zeta Chat", 10101);
        install("org.example.alpha", "Alpha Maps", 10102);
        install("org.example.alpha.plugin", "Alpha Plugin", 10102);
        // The app's holders of preferences are static: each test starts with its own.
        SharedPrefsHolder.preferences = null;
        TapPrefs.preferences = null;
        // Resets the app's process-wide state the same way the drawer tests do, before any
        // activity is created.
        new cu.jaco.datamax.DrawerActivityTest().freshProcess();
    }

    @After
    public void tearDown() {
        // Prepare results in ShadowVpnService are static, so resetting them keeps one test's
        // consent out of the next test.
        ShadowVpnService.reset();
    }

    /**
     * Registers a package with the shadow package manager; nonLocalizedLabel is the name that the
     * rows show.
     */
    private void install(String packageName, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void open() {
        // As the firewall's notification and widget open it
        Intent intent = new Intent(app, DrawerActivity.class).putExtra("ARG_OPEN_IN", 1);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // lets the fragment transaction commit.
        activity = Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (FirewallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Dialogs shown while the screen opens are dropped, so the tests see only the dialogs they
        // cause.
        ShadowDialog.reset();
        // Leaves out what the drawer starts and stops on its own
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) ;
        // Four rows are expected: the three installed packages plus the app itself.
        waitFor(() -> rows().size() == 4);
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms on each pass, about 5 s in
     * all, so that work on other threads can post its results; it then fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private List<FirewallAdapter.FirewallViewHolder> holders() {
        RecyclerView recycler = fragment.binding.recycler;
        // An exact 1080x1920 measure and layout makes the RecyclerView create child views; without
        // a layout pass it has no children to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<FirewallAdapter.FirewallViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            holders.add((FirewallAdapter.FirewallViewHolder) recycler.getChildViewHolder(recycler.getChildAt(i)));
        return holders;
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (FirewallAdapter.FirewallViewHolder holder : holders())
            names.add(holder.binding.statusText.getText().toString());
        return names;
    }

    private FirewallAdapter.FirewallViewHolder row(String name) {
        for (FirewallAdapter.FirewallViewHolder holder : holders())
            if (holder.binding.statusText.getText().toString().equals(name))
                return holder;
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listShowsInstalledAppsByNameAndTheTourOnce() {
        open();
        // Rows come in alphabetical order of label.
        assertEquals(List.of("Alpha Maps", "Alpha Plugin", "DataMax", "Zeta Chat"), rows());
        // Opening the screen once records that the tour has been shown; the default true stands
        // for "not yet shown".
        assertFalse(TapPrefs.preferences.getBoolean("firewallFirstTime", true));
        // the screen's title stays in the toolbar: the header draws none over the switch and its icons
        assertFalse(fragment.binding.collapsingToolbar.isTitleEnabled());
        assertEquals(activity.getString(R.string.firewall), fragment.binding.toolbar.getTitle());
    }

    @Test
    public void blockingWifiWritesTheRuleForRelatedAppsAndSurvivesReload() {
        // The wifi whitelist is turned off before the screen opens, so the screen loads with that
        // setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("whitelist_wifi", false).commit();
        open();
        SharedPreferences wifi = app.getSharedPreferences("wifi", Context.MODE_PRIVATE);

        row("Alpha Maps").binding.wifiFrame.performClick();
        // Waits until the plugin, which was never tapped, also has an entry, since the rule
        // spreads to the app sharing its uid.
        waitFor(() -> wifi.contains("org.example.alpha.plugin"));

        assertTrue(wifi.getBoolean("org.example.alpha", false));
        assertTrue(wifi.getBoolean("org.example.alpha.plugin", false));
        // Zeta Chat has another uid, so nothing is stored for it.
        assertFalse(wifi.contains("org.example.zeta"));
        // Rule.getRules reads the stored rules back as a reload would; only the two alpha packages
        // may show wifi_blocked.
        for (Rule rule : Rule.getRules(true, app))
            assertEquals(rule.packageName, rule.packageName.startsWith("org.example.alpha"), rule.wifi_blocked);
    }

    @Test
    public void searchFiltersTheRowsByName() {
        open();
        fragment.onQueryTextChange("PLUG");
        waitFor(() -> rows().size() == 1);
        assertEquals(List.of("Alpha Plugin"), rows());
    }

    @Test
    public void lockdownMenuStoresTheSettingAndShowsTheLocks() {
        open();
        // The lock icon stays invisible until lockdown is turned on.
        assertEquals(View.INVISIBLE, fragment.binding.menuIcon.getVisibility());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_lockdown));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lockdown", false));
        assertEquals(View.VISIBLE, fragment.binding.menuIcon.getVisibility());
        assertEquals(View.VISIBLE, row("Zeta Chat").binding.wifiIconView.getVisibility());
    }

    @Test
    public void wifiHeaderTogglesTheWhitelistAndReloadsTheDefaults() {
        open();
        fragment.binding.overlay.performClick();
        // The header overlay flips whitelist_wifi; the rules reload afterwards, so the wait
        // watches the first rule's wifi_default turn false.
        waitFor(() -> !fragment.fwViewModel.getRules().getValue().get(0).wifi_default);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("whitelist_wifi", true));
        assertEquals(Boolean.FALSE, fragment.fwViewModel.getWifiWhitelisted().getValue());
    }

    @Test
    public void switchStartsTheVpnServiceAfterConsentAndStopsIt() {
        // A null prepare result means VPN consent was already given, so the switch can start the
        // service at once.
        ShadowVpnService.setPrepareResult(null);
        open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        // The click goes to the first child of the switch view.
        fragment.binding.switchView.getChildAt(0).performClick();
        assertTrue(prefs.getBoolean("enabled", false));
        assertEquals(ServiceSinkhole.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Advances the main looper's clock 500 ms before the second tap, letting delayed work from
        // the start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        fragment.binding.switchView.getChildAt(0).performClick();
        assertFalse(prefs.getBoolean("enabled", true));
        assertEquals(ServiceSinkhole.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutConsentTheSwitchAsksFirstAndStartsNothing() {
        // Without setPrepareResult(null), the shadow reports that consent is still needed, so the
        // switch shows its CheckBoxDialog first.
        open();
        fragment.binding.switchView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckBoxDialog);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void batteryPromptFollowsTheStartUntilNotAskedAgain() {
        ShadowVpnService.setPrepareResult(null);
        // Registers a settings activity for the battery-optimization intent, so the app has a
        // target for its prompt.
        Intent optimize = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "BatterySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(optimize, settings);
        open();

        // With consent given, enabling the VPN through the activity shows the battery prompt.
        activity.setVpnEnabled(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckBoxDialog);

        ShadowDialog.reset();
        // With nodoze set to true, the next start shows no dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("nodoze", true).commit();
        activity.setVpnEnabled(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherAppsAlwaysOnVpnKeepsTheFirewallOff() {
        // Another package is named as the always-on VPN in secure settings, so setVpnEnabled must
        // return false and start no service.
        Settings.Secure.putString(app.getContentResolver(), "always_on_vpn_app", "org.example.othervpn");
        ShadowVpnService.setPrepareResult(null);
        open();
        assertFalse(activity.setVpnEnabled(true));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
