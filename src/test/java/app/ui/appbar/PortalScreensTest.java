/*
 * Drives the portal's screens in DrawerActivity under Robolectric, against a local portal server
 * that starts once for the whole class. The tests cover captcha login in both designs, the home
 * cards, logout and ended sessions, recharge, transfer, Hogar payment, and both password changes.
 * Each test resets app state with freshProcess and sets start-in to 2 before the activity is
 * built; a helper logs in by copying the server's last captcha. Requests finish on other threads,
 * so the helpers poll the main looper until a screen or toast appears, and each test waits for
 * background work before the next one runs.
 */
package app.ui.appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.elvetix.login.ElvetixLoginFragment;
import app.elvetix.password.ElvetixPasswordFragment;
import app.portal.elvetix.home.ElvetixHomeFragment;
import app.prefs.AppSettings;
import app.settings.PortalPreferences;
import app.settings.SettingsStore;
import app.ui.recharge.RechargeFragment;
import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;
import standin.portal.PortalSite;

/** The portal's screens (J19-J24) as a user drives them in DrawerActivity, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class PortalScreensTest {

    /**
     * The server and its accounts are shared by all tests, so a balance moved in one test stays
     * moved; tests read balances at their start.
     */
    static PortalSite site;
    DrawerActivity activity;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new PortalSite();
        site.start();
        // The app reads the portal URL from this property.
        System.setProperty("datamax.portal.url", site.baseUrl());
        // a password with '+' and '&', which a form body carries only encoded
        site.addAccount("ana@nauta.com.cu", "cl+ve&1", "correo1", 100, true);
        site.addAccount("luis@nauta.com.cu", "clave2", "correo2", 10, false);
        // One recharge card worth 50.
        site.addCard("1234567890123", 50);
    }

    @AfterClass
    public static void stopSite() {
        System.clearProperty("datamax.portal.url");
        site.stop();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // Waits for requests still running, so none outlives the test.
        cu.jaco.datamax.services.SiteSession.awaitBackgroundWork();
    }

    @Before
    public void setUp() {
        // each test starts logged out, with stores of its own application
        new cu.jaco.datamax.DrawerActivityTest().freshProcess();
        AppSettings.INSTANCE.getPreferences().edit().putBoolean("firstRunDiscontinued", false)
                .putBoolean("showDatosCubaAlert", false).apply();
        // Start-in 2 is set before the activity is built, so the first screen shown is the portal
        // login.
        AppSettings.INSTANCE.setStartIn(2);
    }

    /**
     * Polls every 5 ms, idling the main looper, and fails with "timed out" after 15 s.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks and waits for the toast that the request ends with. */
    static String clickForToast(View button) throws InterruptedException {
        // Toasts are reset first, so an older toast cannot end the wait.
        ShadowToast.reset();
        button.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The design flag is set before the activity is built, so the first screen follows it.
     */
    void start(boolean newDesigns) {
        AppSettings.INSTANCE.setNewDesigns(newDesigns);
        activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    /** Logs in on the classic login screen, reading the captcha as the user does, and returns the home screen. */
    ElvetixHomeFragment classicLogin(String user, String password) throws InterruptedException {
        start(false);
        ElvetixLoginFragment login = (ElvetixLoginFragment) shown();
        // Waits for the captcha to load: the confirm button enabled and logoView shown.
        await(() -> login.binding.confirmButton.isEnabled() && login.binding.logoView.getVisibility() == View.VISIBLE);
        // As the code shows, codeInput takes the user, passwordInput the password, and emailInput
        // the captcha text.
        login.binding.codeInput.setText(user);
        login.binding.passwordInput.setText(password);
        // lastCaptcha is the text of the captcha the server served last, which is the one this
        // screen just loaded.
        login.binding.emailInput.setText(site.lastCaptcha());
        login.binding.confirmButton.performClick();
        await(() -> shown() instanceof ElvetixHomeFragment);
        return (ElvetixHomeFragment) shown();
    }

    @Test
    public void modernLoginShowsThePortalErrorForAWrongCaptchaThenReachesTheHomeCards() throws Exception {
        start(true);
        PortalElvetixFragment login = (PortalElvetixFragment) shown();
        ImageView captcha = login.requireBinding().image;
        await(() -> captcha.getVisibility() == View.VISIBLE);
        login.requireBinding().thirdEditText.setText("ana@nauta.com.cu");
        login.requireBinding().secondEditText.setText("cl+ve&1");
        // "00000" is a wrong captcha; the portal's own error message comes back as the toast.
        login.requireBinding().editText.setText("00000");
        assertEquals("El código de la imagen no es correcto", clickForToast(login.requireBinding().button));

        // icon reloads the captcha, and the wait sees the image shown again before the right text
        // is typed.
        login.requireBinding().icon.performClick();
        await(() -> captcha.getVisibility() == View.VISIBLE);
        login.requireBinding().editText.setText(site.lastCaptcha());
        login.requireBinding().button.performClick();
        // The modern login leads to app.elvetix.home.ElvetixHomeFragment, a different class from
        // the ElvetixHomeFragment imported above.
        await(() -> shown() instanceof app.elvetix.home.ElvetixHomeFragment);
        app.elvetix.home.ElvetixHomeFragment home = (app.elvetix.home.ElvetixHomeFragment) shown();
        await(() -> home.binding.recycler.getAdapter() != null && home.binding.recycler.getAdapter().getItemCount() > 0);
        assertEquals("Usuario", home.data.get(0).title);
        assertEquals("ana@nauta.com.cu", home.data.get(0).value);

        // Logout from the menu returns to the modern login screen.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof PortalElvetixFragment);
        // the login screen starts a new session at once, so the old login's time and home are what is gone
        assertEquals(0, PortalPreferences.instance.preferences.getLong("loginTime", -1));
        assertEquals(null, SettingsStore.instance.getPortalElvetixHome());
    }

    @Test
    public void classicHomeShowsTheCardsAndAnEndedSessionReturnsToLogin() throws Exception {
        ElvetixHomeFragment home = classicLogin("luis@nauta.com.cu", "clave2");
        await(() -> home.binding.recycler.getAdapter() != null && home.binding.recycler.getAdapter().getItemCount() > 0);
        // Index 0 is the user card.
        assertEquals("luis@nauta.com.cu", home.items.get(0).value);

        // back from the recharge screen the home reloads, and the portal no longer knows the session
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_recharge));
        shadowOf(Looper.getMainLooper()).idle();
        // Emptying the stored cookies leaves the app with no session cookie for the portal's next
        // request.
        PortalPreferences.instance.setCookies(new java.util.HashMap<>());
        activity.onBackPressed();
        // The reloaded home finds no session and falls back to the login screen, clearing
        // loginTime to 0 and the stored home to null.
        await(() -> shown() instanceof ElvetixLoginFragment);
        assertEquals(0, PortalPreferences.instance.preferences.getLong("loginTime", -1));
        assertEquals(null, SettingsStore.instance.getPortalElvetixHome());
    }

    @Test
    public void rechargeWithAnUnusedCardRaisesTheBalanceAndAUsedCardIsRefused() throws Exception {
        ElvetixHomeFragment home = classicLogin("luis@nauta.com.cu", "clave2");
        // The balance is read from the server, since earlier tests may have moved it.
        double before = site.balance("luis@nauta.com.cu");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_recharge));
        shadowOf(Looper.getMainLooper()).idle();
        RechargeFragment recharge = (RechargeFragment) shown();
        recharge.binding.editText.setText("1234567890123");
        String recharged = RuntimeEnvironment.getApplication().getString(R.string.recharged);
        assertEquals(recharged, clickForToast(recharge.binding.actionButton));
        // The balance rises by the card's value of 50.
        assertEquals(before + 50, site.balance("luis@nauta.com.cu"), 0.001);

        // The same card again: the server refuses it and the balance stays where it was.
        recharge.binding.editText.setText("1234567890123");
        assertEquals("El código de recarga ya fue utilizado", clickForToast(recharge.binding.actionButton));
        assertEquals(before + 50, site.balance("luis@nauta.com.cu"), 0.001);

        // back on the home, the list is read again and shows the new balance
        activity.onBackPressed();
        // Locale.ROOT keeps '.' as the decimal separator; for example, a before of 10 gives "60.00
        // CUP".
        String balance = String.format(java.util.Locale.ROOT, "%.2f CUP", before + 50);
        // Index 5 is the balance card; the wait also requires the same home instance to be shown
        // again.
        await(() -> shown() == home && balance.equals(home.items.get(5).value));
        assertEquals("Saldo disponible", home.items.get(5).title);
    }

    /** Types the text key by key, as a keyboard does, into a field that has the focus. */
    static void type(EditText field, String text) {
        field.requestFocus();
        // The text is turned into key events from the virtual keyboard map and sent one by one to
        // the focused field.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            field.dispatchKeyEvent(key);
    }

    /** Clicks the screen's button, accepts the confirmation and waits for the toast. */
    static String confirm(View button) throws InterruptedException {
        button.performClick();
        // The click opens a confirmation dialog, and its accept button sends the request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return clickForToast(dialog.findViewById(R.id.accept_button));
    }

    @Test
    public void transferMovesBalanceAndOneOverTheBalanceIsRefused() throws Exception {
        ElvetixHomeFragment home = classicLogin("ana@nauta.com.cu", "cl+ve&1");
        double from = site.balance("ana@nauta.com.cu");
        double to = site.balance("luis@nauta.com.cu");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_transfer));
        shadowOf(Looper.getMainLooper()).idle();
        app.transfer.TransferFragment transfer = (app.transfer.TransferFragment) shown();
        // The recipient is typed key by key, while the other fields take setText.
        type(transfer.binding.thirdInput, "luis@nauta.com.cu");
        // secondInput takes the sender's own password.
        transfer.binding.secondInput.setText("cl+ve&1");
        transfer.binding.firstInput.setText("12.5");
        String transferred = RuntimeEnvironment.getApplication().getString(R.string.transferred);
        assertEquals(transferred, confirm(transfer.binding.submitButton));
        // The 12.5 leaves one account and arrives in the other.
        assertEquals(from - 12.5, site.balance("ana@nauta.com.cu"), 0.001);
        assertEquals(to + 12.5, site.balance("luis@nauta.com.cu"), 0.001);

        transfer.binding.thirdInput.setText("luis@nauta.com.cu");
        transfer.binding.secondInput.setText("cl+ve&1");
        // 100000 is above every balance set on the server, so the portal refuses the transfer and
        // nothing moves.
        transfer.binding.firstInput.setText("100000");
        assertEquals("El saldo disponible no alcanza para ese importe", confirm(transfer.binding.submitButton));
        assertEquals(from - 12.5, site.balance("ana@nauta.com.cu"), 0.001);
    }

    @Test
    public void hogarPaymentTakesTheAmountFromTheBalance() throws Exception {
        ElvetixHomeFragment home = classicLogin("ana@nauta.com.cu", "cl+ve&1");
        double before = site.balance("ana@nauta.com.cu");
        // action_transfer_elvetix opens app.ui.transfer.TransferFragment, a different class from
        // the transfer screen above.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_transfer_elvetix));
        shadowOf(Looper.getMainLooper()).idle();
        app.ui.transfer.TransferFragment pay = (app.ui.transfer.TransferFragment) shown();
        pay.binding.secondaryInput.setText("cl+ve&1");
        pay.binding.primaryInput.setText("25");
        String transferred = RuntimeEnvironment.getApplication().getString(R.string.transferred);
        assertEquals(transferred, confirm(pay.binding.submitButton));
        // The server records 25 as paid to Hogar and takes the same 25 from the balance.
        assertEquals(25, site.hogarPaid("ana@nauta.com.cu"), 0.001);
        assertEquals(before - 25, site.balance("ana@nauta.com.cu"), 0.001);
    }

    @Test
    public void passwordChangesAndTheOldPasswordIsThenRefused() throws Exception {
        // A separate account is used, so changing its password touches no other test.
        site.addAccount("eva@nauta.com.cu", "vieja", "correo", 5, false);
        ElvetixHomeFragment home = classicLogin("eva@nauta.com.cu", "vieja");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_password_elvetix));
        shadowOf(Looper.getMainLooper()).idle();
        ElvetixPasswordFragment password = (ElvetixPasswordFragment) shown();
        // nameInput takes the old password, and emailInput and phoneInput take the new one twice.
        password.binding.nameInput.setText("vieja");
        password.binding.emailInput.setText("nueva");
        password.binding.phoneInput.setText("nueva");
        String changed = RuntimeEnvironment.getApplication().getString(R.string.password_changed);
        assertEquals(changed, clickForToast(password.binding.saveButton));
        assertEquals("nueva", site.password("eva@nauta.com.cu"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_password_email));
        shadowOf(Looper.getMainLooper()).idle();
        ElvetixPasswordFragment email = (ElvetixPasswordFragment) shown();
        // the heading above the fields names no other password than the toolbar's
        assertEquals(activity.getString(R.string.change_password), ((app.databinding.ToolbarFormBinding) email.binding).mboundView1.getText().toString());
        email.binding.nameInput.setText("correo");
        email.binding.emailInput.setText("buzon");
        email.binding.phoneInput.setText("buzon");
        String emailChanged = RuntimeEnvironment.getApplication().getString(R.string.password_email_changed);
        assertEquals(emailChanged, clickForToast(email.binding.saveButton));
        assertEquals("buzon", site.emailPassword("eva@nauta.com.cu"));

        // With the cookies cleared and the activity rebuilt, the app must log in again.
        PortalPreferences.instance.setCookies(new java.util.HashMap<>());
        start(false);
        ElvetixLoginFragment login = (ElvetixLoginFragment) shown();
        await(() -> login.binding.logoView.getVisibility() == View.VISIBLE);
        login.binding.codeInput.setText("eva@nauta.com.cu");
        login.binding.passwordInput.setText("vieja");
        login.binding.emailInput.setText(site.lastCaptcha());
        // The old password must now fail with the portal's message.
        assertEquals("El usuario o la contraseña no son correctos", clickForToast(login.binding.confirmButton));
    }
}
