/*
 * Drives the Mi Cubacel login through a real DrawerActivity under Robolectric, against a local
 * MiCubacelSite that SiteSession provides. Before each test a forced logout puts the LoginFragment
 * on screen. Each test then fills the form by finding fields through their hint labels and clicks.
 * It pumps the main looper with await until the screen or a toast changes, because the requests
 * run on other threads. The checks then read CookieStore, PreferencesStore and AppSettings to see
 * what was saved or cleared.
 */
package app.balance.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.ui.settings.pager.SettingsPagerFragment;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;
import cu.jaco.datamax.ui.new_views.micubacel.webview_login.LoginActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import cu.jaco.datamax.services.SiteSession;
import standin.cubacel.MiCubacelSite;

/** Mi Cubacel login and logout as the drawer activity runs them, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    static final String NUMBER = SiteSession.NUMBER;
    MiCubacelSite site;
    DrawerActivity activity;

    @Before
    public void openLogin() throws Exception {
        // Ten days in milliseconds (86,400,000 per day) go to SiteSession. Its site is kept so
        // that the teardown can stop it.
        site = new SiteSession(86_400_000L * 10).site;
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // Logging out makes every test start from the login screen, whatever setup left showing.
        activity.onLogout();
        idle();
    }

    @After
    public void stopSite() throws InterruptedException {
        // Background work is awaited first so that requests still running finish before the server
        // stops.
        SiteSession.awaitBackgroundWork();
        site.stop();
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper, so posted UI changes and dialogs take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the requests run on their threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 20 seconds. The final assertTrue fails the test if time ran
        // out before the condition held.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Drains the looper after the click so that whatever the accept starts runs before the next
     * check.
     */
    void accept(Dialog dialog) {
        dialog.findViewById(R.id.accept_button).performClick();
        idle();
    }

    /** Types into the fields as the screen labels them: the number, then the password. */
    void login(String password) {
        View form = shown().requireView();
        field(form, R.string.phone_number).setText(NUMBER);
        field(form, R.string.password).setText(password);
        // No idle follows the click, so each caller chooses between idle and await.
        form.findViewById(R.id.btn_login).performClick();
    }

    EditText field(View view, int label) {
        // Searches depth-first: a TextInputLayout whose hint equals the label string yields its
        // EditText. Otherwise the children are searched in order and the first match wins, and the
        // method returns null when no field has that label.
        if (view instanceof TextInputLayout && activity.getString(label).contentEquals(((TextInputLayout) view).getHint())) {
            return ((TextInputLayout) view).getEditText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void loginAcceptsTheTermsSavesTheSessionAndOpensTheAccount() throws Exception {
        // The terms are not yet accepted at this point. The first attempt saves no cookies and
        // opens the terms dialog, and only the attempt after accepting it reaches the site.
        assertTrue(shown() instanceof LoginFragment);
        Button enter = shown().requireView().findViewById(R.id.btn_login);
        assertEquals(ThemeModel.resolve(activity).primary, enter.getCurrentTextColor());
        login("clave");
        assertNull(CookieStore.getInstance(activity).getCookies());
        accept(ShadowDialog.getLatestDialog());
        assertTrue(AppSettings.INSTANCE.isAcceptTerms());

        login("clave");
        // A successful login ends on the settings pager. The number is then stored in both
        // PreferencesStore and AppSettings, with 300.00 CUP as the first balance, and the
        // previous-day snapshot carries the same number.
        await(() -> shown() instanceof SettingsPagerFragment);
        assertEquals(NUMBER, PreferencesStore.getInstance(activity).getAccountModel().num);
        assertEquals(NUMBER, AppSettings.INSTANCE.getAccountModel().num);
        assertEquals("300.00 CUP", AppSettings.INSTANCE.getAccountModel().saldos.get(0).saldo);
        assertEquals(NUMBER, AppSettings.INSTANCE.getPrevDayUpdate().num);
    }

    @Test
    public void wrongPasswordShowsTheSiteReasonAndStays() throws Exception {
        // The first dialog after setup is the terms dialog, and accepting it lets the login go on.
        accept(ShadowDialog.getLatestDialog());
        login("otra");
        String refused = activity.getString(R.string.login_error);
        // A refused password shows the login_error toast, keeps the LoginFragment and stores no
        // cookies.
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof LoginFragment);
        assertNull(CookieStore.getInstance(activity).getCookies());
    }

    @Test
    public void onWifiTheLoginWaitsForConsentThenRetries() throws Exception {
        accept(ShadowDialog.getLatestDialog());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network now reports Wi-Fi while canUseWifi is false. The login stays on the
        // form, and the next dialog asks for consent; accepting it sets canUseWifi and retries, as
        // WifiDialogListener does.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);

        login("clave");
        idle();
        assertTrue(shown() instanceof LoginFragment);
        assertFalse(PreferencesStore.getInstance(activity).getCanUseWifi());
        accept(ShadowDialog.getLatestDialog());
        assertTrue(PreferencesStore.getInstance(activity).getCanUseWifi());
        await(() -> shown() instanceof SettingsPagerFragment);
    }

    @Test
    public void cookiesFromTheWebLoginOpenTheAccount() throws Exception {
        accept(ShadowDialog.getLatestDialog());
        // This button starts LoginActivity. The test skips the WebView and supplies the activity's
        // result itself.
        shown().requireView().findViewById(R.id.layout_micubacel_login).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), web.getComponent().getClassName());
        // Posts the credentials straight to /login/Login for real session cookies. It returns them
        // the way LoginActivity does: a JSON name-to-value map as the result Intent's data.
        Map<String, String> cookies = Jsoup.connect(site.baseUrl() + "/login/Login").data("username", NUMBER)
                .data("password", "clave").method(Connection.Method.POST).execute().cookies();
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, new Intent().setData(Uri.parse(new Gson().toJson(cookies))));
        await(() -> shown() instanceof SettingsPagerFragment);
        assertEquals(NUMBER, AppSettings.INSTANCE.getAccountModel().num);
    }

    @Test
    public void logoutClearsTheSessionAndTheAccount() throws Exception {
        accept(ShadowDialog.getLatestDialog());
        login("clave");
        await(() -> shown() instanceof SettingsPagerFragment);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The logout action sits on page 3 of the settings pager, and a confirm dialog follows
        // whose button completes the logout.
        pager.setCurrentItem(3);
        idle();
        activity.findViewById(R.id.logout_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        idle();
        assertTrue(shown() instanceof LoginFragment);
        // Logout must remove the cookies and the account from both stores and return to the
        // LoginFragment.
        assertNull(CookieStore.getInstance(activity).getCookies());
        assertNull(PreferencesStore.getInstance(activity).getAccountModel());
        assertNull(AppSettings.INSTANCE.getAccountModel());
    }
}
