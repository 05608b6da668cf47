package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.ViewModelKt;

import java.util.function.BooleanSupplier;

import app.parse.HomeParser;
import app.remote.api.ElvetixApi;
import app.response.ResponseContainer;
import app.settings.PortalPreferences;
import app.settings.SettingsStore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.portal.PortalSite;

import static org.robolectric.Shadows.shadowOf;

/** The portal jobs (J19-J24) through ElvetixViewModel and the blocks the screens launch, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PortalJobsTest {

    static PortalSite site;
    ElvetixViewModel viewModel;
    String message;
    ResponseContainer result;

    @BeforeClass
    public static void startSite() throws Exception {
        site = new PortalSite();
        site.start();
        System.setProperty("datamax.portal.url", site.baseUrl());
        site.addAccount("ana@nauta.com.cu", "clave1", "correo1", 100, true);
        site.addAccount("luis@nauta.com.cu", "clave2", "correo2", 10, false);
        site.addCard("1234567890123", 50);
    }

    @AfterClass
    public static void stopSite() {
        System.clearProperty("datamax.portal.url");
        site.stop();
    }

    @Before
    public void setUp() {
        // each test starts with stores of its own application
        PortalPreferences.instance = null;
        SettingsStore.instance = null;
        viewModel = new ElvetixViewModel.ViewModelFactory(RuntimeEnvironment.getApplication()).create(ElvetixViewModel.class);
        viewModel.messageData.observeForever(value -> message = value);
        viewModel.resultData.observeForever(value -> result = value);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs a request and waits for the loading state it ends with. */
    void run(Runnable request) throws InterruptedException {
        message = null;
        result = null;
        request.run();
        await(() -> message != null || result != null);
        await(() -> !viewModel.loadingState.getValue().loading);
    }

    void launch(kotlin.jvm.functions.Function2 block) throws InterruptedException {
        run(() -> BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block));
    }

    void login(String user, String password) throws InterruptedException {
        run(() -> viewModel.getCaptcha(false, 12432));
        assertNotNull(result.captcha);
        run(() -> viewModel.login(user, password, site.lastCaptcha().toLowerCase(), 54623));
    }

    static String value(HomeParser home, String title) {
        for (HomeParser.HomeEntry entry : home.entries) {
            if (entry.title.equals(title)) return entry.value;
        }
        return null;
    }

    @Test
    public void loginWithTheCaptchaReachesTheHomeCardsAndAWrongOneShowsThePortalError() throws Exception {
        run(() -> viewModel.getCaptcha(false, 12432));
        run(() -> viewModel.login("ana@nauta.com.cu", "clave1", "00000", 54623));
        assertEquals("El código de la imagen no es correcto", message);

        login("ana@nauta.com.cu", "clave1");
        assertEquals(54623, result.requestCode);
        assertEquals("", result.error);
        assertEquals("ana@nauta.com.cu", value(result.homePage, "Usuario"));
        assertTrue(SettingsStore.instance.getPortalElvetixHome().elvetixHogar);
    }

    @Test
    public void homeRefreshReadsTheCardsAndAnEndedSessionAsksForLoginAgain() throws Exception {
        site.addAccount("rosa@nauta.com.cu", "clave3", "correo3", 7.25, false);
        login("rosa@nauta.com.cu", "clave3");
        run(() -> ElvetixViewModel.refreshDefault(viewModel, 0, 1));
        assertEquals("7.25 CUP", value(result.homePage, "Saldo disponible"));

        PortalPreferences.instance.setCookies(new java.util.HashMap<>());
        run(() -> viewModel.homePage(1));
        assertEquals(app.error.StateException.class.getName(), result.error);
    }

    @Test
    public void rechargeWithAnUnusedCardRaisesTheBalanceAndAUsedCardIsRefused() throws Exception {
        login("luis@nauta.com.cu", "clave2");
        double before = site.balance("luis@nauta.com.cu");
        launch(new RechargeCoroutine(viewModel, 1, "1234567890123", null));
        assertNotNull(result);
        assertEquals(before + 50, site.balance("luis@nauta.com.cu"), 0.001);

        launch(new RechargeCoroutine(viewModel, 1, "1234567890123", null));
        assertEquals("El código de recarga ya fue utilizado", message);
        assertEquals(before + 50, site.balance("luis@nauta.com.cu"), 0.001);
    }

    @Test
    public void transferMovesBalanceAndOneOverTheBalanceIsRefused() throws Exception {
        login("ana@nauta.com.cu", "clave1");
        double from = site.balance("ana@nauta.com.cu");
        double to = site.balance("luis@nauta.com.cu");
        launch(new TransferCoroutine(viewModel, 1, "luis@nauta.com.cu", "clave1", 12.5, null));
        assertNotNull(result);
        assertEquals(from - 12.5, site.balance("ana@nauta.com.cu"), 0.001);
        assertEquals(to + 12.5, site.balance("luis@nauta.com.cu"), 0.001);

        launch(new TransferCoroutine(viewModel, 1, "luis@nauta.com.cu", "clave1", 100000, null));
        assertEquals("El saldo disponible no alcanza para ese importe", message);
        assertEquals(from - 12.5, site.balance("ana@nauta.com.cu"), 0.001);
    }

    @Test
    public void hogarPaymentTakesTheAmountFromTheBalance() throws Exception {
        login("ana@nauta.com.cu", "clave1");
        double before = site.balance("ana@nauta.com.cu");
        launch(new PayElvetixCoroutine(viewModel, 1, "clave1", 25, null));
        assertNotNull(result);
        assertEquals(25, site.hogarPaid("ana@nauta.com.cu"), 0.001);
        assertEquals(before - 25, site.balance("ana@nauta.com.cu"), 0.001);

        launch(new PayElvetixCoroutine(viewModel, 1, "otra", 25, null));
        assertEquals("La contraseña no es correcta", message);
    }

    @Test
    public void passwordChangesAndTheOldPasswordIsThenRefused() throws Exception {
        site.addAccount("eva@nauta.com.cu", "vieja", "correo", 5, false);
        login("eva@nauta.com.cu", "vieja");
        launch(new SetPasswordCoroutine(viewModel, 1, "vieja", "nueva", null));
        assertNotNull(result);
        assertEquals("nueva", site.password("eva@nauta.com.cu"));
        launch(new SetEmailPasswordCoroutine(viewModel, 1, "correo", "buzon", null));
        assertNotNull(result);
        assertEquals("buzon", site.emailPassword("eva@nauta.com.cu"));

        login("eva@nauta.com.cu", "vieja");
        assertEquals("El usuario o la contraseña no son correctos", message);
    }
}
