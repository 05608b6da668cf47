/*
 * Logs into a local test site through the real login screen and then exercises the tab host's
 * pages. It covers plans and balance in each design, theme and colour settings, update frequency
 * and its alarm, the send-data switch, logout and the home-screen widget. Each test sets the
 * design flag, builds DrawerActivity, logs in and then taps views directly, idling the main looper
 * after each tap so posted work runs. Network work runs on other threads, so waits poll with short
 * sleeps or SiteSession.await, and stopSite waits for background work before the server stops.
 */
package app.ui.settings.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.balance.BalanceFragment;
import app.balance.saldo.SaldoFragment;
import app.balance.toolbar.LoginFragment;
import app.base.ThemeViewModel;
import app.data.prefs.CookieStore;
import app.databinding.AutoSyncSettingsBinding;
import app.databinding.ColorSettingsBinding;
import app.databinding.HeaderRowBinding;
import app.databinding.LicenceBinding2;
import app.databinding.PackageDetailsBinding;
import app.databinding.PackageItemBinding;
import app.databinding.ThemeSettingsBinding;
import app.databinding.ThemeSettingsBinding2;
import app.dialog.ListDialog;
import app.dialog.LogoutDialog;
import app.dialog2.ColorPickerDialog;
import app.model.ThemeStyle;
import app.prefs.AppSettings;
import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;
import cu.jaco.datamax.widgets.WidgetPackage;
import standin.cubacel.MiCubacelSite;

/** The Mi Cubacel tab host as a user reaches it: logged in against the site stand-in, in both designs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagerFragmentTest {
    /**
     * The account the site creates and the login screen types in.
     */
    static final String NUMBER = "52345678";
    /**
     * One mebibyte in bytes, 1024 × 1024 = 1048576, so 1024 * MB shows as 1 GB and 50 * MB as 50
     * MB on the pages.
     */
    static final long MB = 1024L * 1024;
    MiCubacelSite site;
    Application app;

    @Before
    public void startSite() throws Exception {
        site = new MiCubacelSite();
        // Two packages of 1 GB and 50 MB, with times of ten and twenty days in milliseconds
        // (86_400_000 ms per day).
        site.addAccount(NUMBER, "clave", 300, true)
                .addPackage("Paquete de Navegación", 1024 * MB, 0, 0, 86_400_000L * 10)
                .addPackage("Bolsa Correo", 50 * MB, 0, 0, 86_400_000L * 20);
        site.start();
        // Both properties point at the same local base URL, so login and data requests reach this
        // site.
        System.setProperty("datamax.cubacel.url", site.baseUrl());
        System.setProperty("datamax.cubacel.login.url", site.baseUrl());
        app = RuntimeEnvironment.getApplication();
        new cu.jaco.datamax.DrawerActivityTest().freshProcess();
        // commit() writes synchronously, so the accepted terms are stored before any activity in
        // the test reads them.
        AppSettings.INSTANCE.getPreferences().edit().putBoolean("acceptTerms", true).commit();
    }

    @After
    public void stopSite() throws InterruptedException {
        // Waiting first keeps requests left over from the test from running against a stopped
        // server.
        cu.jaco.datamax.services.SiteSession.awaitBackgroundWork();
        site.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(DrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Logs in through the login screen, as after a logout, and returns the tab host it opens. */
    SettingsPagerFragment logIn(DrawerActivity activity) throws InterruptedException {
        // onLogout puts LoginFragment in the container, and the cast on the next line depends on
        // that.
        activity.onLogout();
        idle();
        LoginFragment login = (LoginFragment) shown(activity);
        login.binding.emailInput.setText(NUMBER);
        login.binding.passwordInput.setText("clave");
        login.binding.actionButton.performClick();
        // Polls up to 2000 × 10 ms, about 20 seconds. Each sleep gives the login thread time to
        // talk to the site, and each idle runs what it posted to the main thread. If the host
        // never appears, the cast at the end throws.
        for (int i = 0; i < 2000 && !(shown(activity) instanceof SettingsPagerFragment); i++) {
            Thread.sleep(10);
            idle();
        }
        // The pages' first showing (the plans tutorial comes 300 ms after it) before any tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return (SettingsPagerFragment) shown(activity);
    }

    /**
     * The flag must be set before setup(), because the activity builds its fragments during it.
     */
    DrawerActivity open(boolean newDesigns) {
        AppSettings.INSTANCE.setNewDesigns(newDesigns);
        return Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    /**
     * Returns the first child fragment of the given type, or null if the pager has none attached.
     */
    static <T extends Fragment> T page(SettingsPagerFragment pager, Class<T> type) {
        for (Fragment fragment : pager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Opens a settings sub-page by its row on the settings tab, as a tap does. */
    static Fragment settingsPage(SettingsPagerFragment pager, int row) {
        // Tab 3 is the settings tab; findViewById then searches every attached page of the
        // ViewPager for the row.
        pager.binding.viewPager.setCurrentItem(3);
        idle();
        View settings = pager.binding.viewPager.findViewById(row);
        settings.performClick();
        idle();
        // The opened sub-page is the added child whose BaseFragment title is "3". The cast assumes
        // every child is a BaseFragment, and null comes back when none matches.
        for (Fragment fragment : pager.getChildFragmentManager().getFragments()) {
            if ("3".equals(((app.base.BaseFragment) fragment).title) && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    /** Swipes to the balance tab and returns its list. */
    static RecyclerView balanceList(SettingsPagerFragment pager, Class<? extends Fragment> type) {
        // Tab 1 holds the balance list. Which fragment class serves it depends on the design, so
        // the caller passes it.
        pager.binding.viewPager.setCurrentItem(1);
        idle();
        return page(pager, type).requireView().findViewById(R.id.recycler);
    }

    /** The texts a view shows, in reading order. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        cu.jaco.datamax.StartApp.collectTexts(view, texts);
        // Each collected text ends with a line break, so after the replace every text is followed
        // by one space, as in "Restante 50 MB ".
        return texts.toString().replace('\n', ' ');
    }

    @Test
    public void classicTabsShowThePlanAndTheBalance() throws Exception {
        DrawerActivity activity = open(false);
        SettingsPagerFragment pager = logIn(activity);
        // After login the host opens on the first tab.
        assertEquals(0, pager.binding.viewPager.getCurrentItem());

        app.ui.action.PlansFragment plans = page(pager, app.ui.action.PlansFragment.class);
        PackageDetailsBinding details = plans.binding;
        // There is one segment for each of the site's two packages. The tap below hits the second
        // child of the control's first child, which is the second segment, the 50 MB package.
        assertEquals(2, details.segmentedControl.size());
        // The saved segment's plan shows as the page opens, with no tap
        assertEquals("Restante 1 GB Paquete 1.00 GB ", planTexts(plans));
        ((android.view.ViewGroup) details.segmentedControl.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals("Bolsa Correo", details.packageInfo.dataPackage.title);
        // The picked segment index is saved, and the last assertion of this test relies on it.
        assertEquals(1, AppSettings.INSTANCE.getLastPositionSegment());
        // The "Restante" row reads the number, then its unit, as the other rows do
        assertEquals("Restante 50 MB ", texts(plans.requireView().findViewById(R.id.package_left_layout)));

        // A row is outlined in the text colour and its button filled, so both stay readable
        RecyclerView balance = balanceList(pager, BalanceFragment.class);
        // The loop skips children bound to other layouts until it reaches the first package row.
        PackageItemBinding row = null;
        for (int i = 0; row == null; i++) {
            if (DataBindingUtil.getBinding(balance.getChildAt(i)) instanceof PackageItemBinding) row = DataBindingUtil.getBinding(balance.getChildAt(i));
        }
        // The row's own fill is transparent, so only its tint shows, and that tint equals the
        // title's text colour.
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) row.getRoot().getBackground()).getColor().getDefaultColor());
        assertEquals(row.titleView.getCurrentTextColor(), row.getRoot().getBackgroundTintList().getDefaultColor());
        // An alpha of 255 means the button's tint is fully opaque.
        assertEquals(255, Color.alpha(row.actionButton.getBackgroundTintList().getDefaultColor()));

        // Opened again, the page shows the segment picked last
        assertEquals("Restante 50 MB Paquete 50.00 MB ", planTexts(page(logIn(activity), app.ui.action.PlansFragment.class)));
    }

    /**
     * Joins the remaining and total sections, each with its trailing spaces, so "Restante 1 GB " +
     * "Paquete 1.00 GB ".
     */
    static String planTexts(app.ui.action.PlansFragment plans) {
        return texts(plans.requireView().findViewById(R.id.package_left_layout)) + texts(plans.requireView().findViewById(R.id.layout_package_total));
    }

    @Test
    public void modernTabsListThePlansAndTheBalance() throws Exception {
        DrawerActivity activity = open(true);
        SettingsPagerFragment pager = logIn(activity);

        app.plans.ui.PlansFragment plans = page(pager, app.plans.ui.PlansFragment.class);
        // One card for each package on the site.
        assertEquals(2, plans.adapter.getItemCount());
        // Each text of a card reads with its own label and unit
        assertTrue(texts(plans.binding.packageList.getChildAt(0)).startsWith("Internet 1 GB 0.00 KB 1.00 GB Diario "));
        // The filter shows what is left on that network
        plans.binding.radioGroup.check(R.id.button_lte);
        idle();
        assertTrue(texts(plans.binding.packageList.getChildAt(0)).startsWith("Internet 0 KB "));

        // "Hoy" is what was used since the previous-day snapshot, which a background refresh keeps
        new cu.jaco.datamax.services.UpdateBroadcastReceiver().onReceive(app, new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION"));
        // The receiver is called directly to run a forced refresh, and await polls until that
        // refresh has stored the previous-day snapshot.
        assertTrue(cu.jaco.datamax.services.SiteSession.await(() -> AppSettings.INSTANCE.getPrevDayUpdate() != null));
        // The account changes only after the snapshot exists, so the refresh the button starts
        // finds a 100 MB difference to show under "Hoy".
        site.account(NUMBER).addPackage("Paquete de Navegación", 0, 0, 100 * MB, 0);
        plans.binding.button.performClick();
        // The list updates off the main thread, so its text is polled instead of read once.
        assertTrue(cu.jaco.datamax.services.SiteSession.await(() -> texts(plans.binding.packageList.getChildAt(0)).endsWith("Hoy 100.00 MB ")));

        // In this design the balance tab is SaldoFragment, and it must list at least one row.
        assertTrue(balanceList(pager, SaldoFragment.class).getAdapter().getItemCount() > 0);
    }

    /** The list position of a theme, by the name the list shows. */
    int theme(String name) {
        // indexOf gives -1 for a name the array lacks. Picking by name ties the test to the text
        // shown, not to a position.
        return java.util.Arrays.asList(app.getResources().getStringArray(R.array.theme_settings)).indexOf(name);
    }

    @Test
    public void choosingAThemeByItsNameRepaintsAndBackLeavesTheSubPage() throws Exception {
        DrawerActivity activity = open(true);
        SettingsPagerFragment pager = logIn(activity);
        Fragment design = settingsPage(pager, R.id.customizations_settings);
        assertTrue(design instanceof cu.jaco.datamax.ui.new_views.micubacel.settings_design.DesignSettingsFragment);

        ThemeSettingsBinding binding = DataBindingUtil.getBinding(design.requireView());
        // The row opens a ListDialog, and onItemSelected is called on it directly with the list
        // position.
        binding.dynamicRow.performClick();
        ListDialog themes = (ListDialog) ShadowDialog.getLatestDialog();
        themes.onItemSelected(theme("Azul oscuro"));
        idle();
        // The ViewModel comes from the activity's store, so it is the instance the pages share.
        // The new primary colour must reach both it and the pager's binding.
        ThemeViewModel theme = new ViewModelProvider(activity).get(ThemeViewModel.class);
        assertEquals(ThemeStyle.DARK_BLUE.getPrimaryColor(), theme.themeState.getValue().primary);
        assertEquals(ThemeStyle.DARK_BLUE.getPrimaryColor(), pager.binding.theme.primary);

        // Back closes the design sub-page and leaves the settings page added.
        activity.onBackPressed();
        idle();
        assertTrue(page(pager, cu.jaco.datamax.ui.new_views.micubacel.settings.SettingsFragment.class).isAdded());
    }

    @Test
    public void aShortUpdateFrequencySetsTheAlarm() throws Exception {
        DrawerActivity activity = open(true);
        SettingsPagerFragment pager = logIn(activity);
        Fragment notifications = settingsPage(pager, R.id.notifications_settings);
        // The default position reads as the default interval
        assertTrue(texts(notifications.requireView()).contains(" 15 minutos "));
        AutoSyncSettingsBinding binding = DataBindingUtil.getBinding(notifications.requireView());
        // The frequency row opens a ListDialog, and position 0 is picked in it.
        binding.layoutTwo.performClick();
        ((ListDialog) ShadowDialog.getLatestDialog()).onItemSelected(0);
        idle();

        // Position 0 maps to an update time of 5, the position itself is saved, and an alarm is
        // scheduled.
        assertEquals(5, AppSettings.INSTANCE.getUpdateTime());
        assertEquals(0, AppSettings.INSTANCE.getUpdateTimePosition());
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void pickingTheCustomThemeOpensTheClassicColourRows() throws Exception {
        DrawerActivity activity = open(false);
        SettingsPagerFragment pager = logIn(activity);
        ThemeSettingsBinding2 binding = DataBindingUtil.getBinding(settingsPage(pager, R.id.customizations_settings).requireView());
        // The classic page opens a plain AlertDialog list, and performItemClick with the custom
        // theme's position acts as the tap.
        binding.getNightRow().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, theme("Personalizado"), 0);
        idle();
        // With the custom theme chosen, the accent row opens the colour picker.
        binding.getAccentRow().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);

        // Back on the page later, the custom theme's rows are still open
        activity.onBackPressed();
        idle();
        // The sub-page's view is created anew, so the binding is fetched again before the check.
        binding = DataBindingUtil.getBinding(settingsPage(pager, R.id.customizations_settings).requireView());
        assertTrue(binding.getAccentRow().isClickable());
    }

    @Test
    public void theSettingsTabTogglesSendingDataAndLogsOut() throws Exception {
        DrawerActivity activity = open(true);
        SettingsPagerFragment pager = logIn(activity);
        pager.binding.viewPager.setCurrentItem(3);
        idle();
        Fragment settings = page(pager, cu.jaco.datamax.ui.new_views.micubacel.settings.SettingsFragment.class);
        LicenceBinding2 binding = DataBindingUtil.getBinding(settings.requireView());
        // Reading the current value first lets the test check a toggle whatever the stored default
        // is.
        boolean sending = AppSettings.INSTANCE.isSendPlans();
        binding.switchRow.performClick();
        idle();
        assertEquals(!sending, AppSettings.INSTANCE.isSendPlans());

        settings.requireView().findViewById(R.id.logout_action).performClick();
        LogoutDialog logout = (LogoutDialog) ShadowDialog.getLatestDialog();
        // The dialog's content is the first child of the Material bottom sheet, bound with
        // HeaderRowBinding. Tapping its container confirms the logout.
        HeaderRowBinding sheet = DataBindingUtil.getBinding(((ViewGroup) logout.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0));
        sheet.container.performClick();
        idle();
        assertTrue(shown(activity) instanceof LoginFragment);
        // After logout the login screen is shown and no cookies remain stored.
        assertEquals(null, CookieStore.getInstance(app).getCookies());
    }

    /** The widget as a launcher shows it: its provider's views for the current settings. */
    TextView widgetAmount() {
        // The views from buildViews are inflated by apply into a throwaway FrameLayout parent, so
        // the test reads what a launcher would draw.
        View widget = new WidgetPackage().buildViews(app, null).apply(app, new FrameLayout(app));
        return widget.findViewById(R.id.ammount);
    }

    @Test
    public void theWidgetShowsThePackageChosenInItsSettings() throws Exception {
        DrawerActivity activity = open(false);
        SettingsPagerFragment pager = logIn(activity);
        // By default the widget shows the first package, 1 GB, as "1.00".
        assertEquals("1.00", widgetAmount().getText().toString());

        Fragment settings = settingsPage(pager, R.id.widget_customization_settings);
        assertTrue(settings instanceof cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment);
        ColorSettingsBinding binding = DataBindingUtil.getBinding(settings.requireView());
        binding.getWidgetPackageLayout().performClick();
        androidx.appcompat.app.AlertDialog packages = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the package list is the 50 MB package, so the widget then reads "50.00".
        packages.getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(1, AppSettings.INSTANCE.getWidgetPackagePosition());
        assertEquals("50.00", widgetAmount().getText().toString());
        // The widget update is expected as the second-to-last broadcast sent, and it must be
        // addressed to WidgetPackage.
        Intent update = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 2);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(WidgetPackage.class.getName(), update.getComponent().getClassName());
    }
}
