/*
 * Drives MiCubacelViewModel's login coroutines against a local MiCubacelSite that SiteSession
 * starts and fills with one account. Each test logs in through the model itself. It then waits
 * with await, which pumps the main looper until the model's loading flag drops, and only after
 * that checks the LiveData values, CookieStore and PreferencesStore.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cu.jaco.datamax.services.SiteSession;
import standin.cubacel.MiCubacelSite;

/** The saved-session login and the LTE check of the view model, against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiCubacelViewModelTest {
    static final String NUMBER = SiteSession.NUMBER;
    MiCubacelSite site;
    Context context;
    MiCubacelViewModel model;

    @Before
    public void startSite() throws Exception {
        // 86,400,000 ms is one day, so the account's package lasts ten days. The constructor also
        // starts the site, points the app at it and clears the cookie and preference singletons;
        // only the site object is kept here.
        site = new SiteSession(86_400_000L * 10).site;
        context = RuntimeEnvironment.getApplication();
        model = new MiCubacelViewModel.ViewModelFactory(context).create(MiCubacelViewModel.class);
    }

    @After
    public void stopSite() throws InterruptedException {
        // Coroutines the model started may still be running when the test ends; waiting for them
        // before stopping the site keeps their requests from outliving it.
        SiteSession.awaitBackgroundWork();
        site.stop();
    }

    /** Runs the main looper until the model's request is over. */
    static void await(MiCubacelViewModel model) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // Returns at once when loading is not true, so it relies on the call having set loading
        // already. After 20 s it gives up silently and leaves the outcome to the assertions.
        while (Boolean.TRUE.equals(model.getLoading().getValue()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void login(String password) throws InterruptedException {
        LoginCoroutineKt.login(model, NUMBER, password, "wind", "es_ES");
        await(model);
    }

    @Test
    public void savedSessionLogsInAgainAndAnExpiredOneIsDropped() throws Exception {
        login("clave");
        ManualLoginCoroutineKt.manualLogin(model);
        await(model);
        assertEquals(NUMBER, model.getAccount().getValue().num);

        // Replaces the saved cookies with a session value the site does not know, so the next
        // saved-session login cannot succeed.
        CookieStore.instance.saveCookies(java.util.Map.of("DRUTT_DSERVER_SESSIONID", "gone"));
        model.getLoggedIn().setValue(false);
        ManualLoginCoroutineKt.manualLogin(model);
        await(model);
        assertEquals(Boolean.FALSE, model.getLoggedIn().getValue());
        assertNull(CookieStore.instance.getCookies());
    }

    @Test
    public void lteCheckFollowsTheOffersTheSiteShows() throws Exception {
        site.addAccount("53456789", "clave", 50, false);
        LoginCoroutineKt.login(model, "53456789", "clave", "wind", "es_ES");
        await(model);
        model.getHasLte().setValue(true);
        model.checkLte(context);
        await(model);
        assertEquals(Boolean.FALSE, model.getHasLte().getValue());
        assertEquals(Boolean.FALSE, PreferencesStore.getInstance(context).getHasLte());
    }
}
