/*
 * Buys a data package from the buy tab of the settings pager, against a local site server started
 * for each test with one account holding 300. The static helpers log in through the login screen,
 * open pager page 2, tap Buy on the first package, and pick a payment way in the dialog. The web
 * path is judged by the site's balance and by the stored last buy. The USSD path is judged by the
 * call intent, with the site's balance left untouched.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.balance.toolbar.LoginFragment;
import app.data.model.PackageCode;
import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.prefs.AppSettings;
import app.ui.settings.pager.SettingsPagerFragment;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cu.jaco.datamax.services.SiteSession;
import standin.cubacel.MiCubacelSite;

/** Buying a data package on the modern buy page, by web and by USSD, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyDataFragmentTest {
    public static final String NUMBER = "52345678";
    MiCubacelSite site;
    DrawerActivity activity;

    @Before
    public void startSite() throws Exception {
        site = new MiCubacelSite();
        // The starting balance is 300, so the web test expects 175 after the 125 package.
        site.addAccount(NUMBER, "clave", 300, true);
        site.start();
        // These system properties point the app's site and login URLs at the local server.
        System.setProperty("datamax.cubacel.url", site.baseUrl());
        System.setProperty("datamax.cubacel.login.url", site.baseUrl());
        // Nulling the singletons makes them start afresh within this test.
        CookieStore.instance = null;
        PreferencesStore.instance = null;
        // The settings object outlives the application of each test: bind it to this one's
        AppSettings.INSTANCE.setPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("DataMax", 0));
    }

    @After
    public void stopSite() throws InterruptedException {
        // Background requests are awaited before the server stops, so no request reaches a stopped
        // server.
        SiteSession.awaitBackgroundWork();
        site.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms, idling the main looper, for up to 20 s, then asserts the condition.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs in on the login screen and opens the buy tab of the design asked for; returns its list. */
    public static RecyclerView openBuyPage(DrawerActivity activity, boolean newDesigns) throws InterruptedException {
        // The design flag is set before logout, so the screens built afterwards follow it.
        AppSettings.INSTANCE.setNewDesigns(newDesigns);
        AppSettings.INSTANCE.getPreferences().edit().putBoolean("acceptTerms", true).apply();
        // onLogout puts the login screen in the container.
        activity.onLogout();
        idle();
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        login.getBinding().emailInput.setText(NUMBER);
        login.getBinding().passwordInput.setText("clave");
        login.requireView().findViewById(R.id.btn_login).performClick();
        // Login is complete when the settings pager replaces the login screen.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsPagerFragment);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 2 is the buy tab; its fragment is then found by the title "2".
        pager.setCurrentItem(2);
        idle();
        Fragment page = ((SettingsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .getChildFragmentManager().getFragments().stream().filter(f -> "2".equals(((app.base.BaseFragment) f).title)).findFirst().get();
        RecyclerView list = page.requireView().findViewById(R.id.recycler);
        // More than 8 items means the package list has arrived.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        // A tall 480x4000 layout makes the first rows exist as children, so their buttons can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps Buy on the first package of the list (400 MB for 125 CUP) and picks a way in the dialog. */
    public static void buyFirstPackage(RecyclerView list, int way) {
        // Adapter position 1, not 0, holds the first package.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_buy).performClick();
        idle();
        // way is the id of a view in the choice dialog, R.id.mi_cubacel or R.id.ussd in these
        // tests.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        idle();
    }

    public static void acceptConfirmation() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.accept_button).performClick();
    }

    @Test
    public void webBuyPaysOnTheSiteAndReportsSuccess() throws Exception {
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        RecyclerView list = openBuyPage(activity, true);
        buyFirstPackage(list, R.id.mi_cubacel);
        acceptConfirmation();
        String done = activity.getString(R.string.buy_successful);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // 300 - 125 = 175.00 on the site, and the app stores the package as its last buy.
        assertEquals(new BigDecimal("175.00"), site.account(NUMBER).balance());
        assertEquals(PackageCode.INTERNET_400_MB, AppSettings.INSTANCE.getLastBuy());
    }

    @Test
    public void buyOverTheSiteBalanceReportsTheError() throws Exception {
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        RecyclerView list = openBuyPage(activity, true);
        // After login the balance drops to 100, below the 125 price, so the site refuses the
        // purchase.
        site.account(NUMBER).setBalance("Mi Cuenta", 100, 30);
        buyFirstPackage(list, R.id.mi_cubacel);
        acceptConfirmation();
        String failed = activity.getString(R.string.unknown_error);
        // The refusal surfaces as the generic unknown_error toast.
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("100.00"), site.account(NUMBER).balance());
    }

    @Test
    public void ussdBuyCallsThePackageCode() throws Exception {
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // CALL_PHONE is granted, so the USSD path can start an ACTION_CALL intent without asking
        // first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RecyclerView list = openBuyPage(activity, true);
        buyFirstPackage(list, R.id.ussd);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // getSchemeSpecificPart returns the decoded dialled code, so '#' is compared as is and not
        // in its encoded form.
        assertEquals("*133*1*4*1#", call.getData().getSchemeSpecificPart());
        // A USSD buy goes through the phone, so the site's balance stays at 300.
        assertEquals(new BigDecimal("300.00"), site.account(NUMBER).balance());
    }
}
