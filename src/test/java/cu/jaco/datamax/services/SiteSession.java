package cu.jaco.datamax.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.account.api.AccountApi;
import app.data.model.ResponseContainer;
import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.prefs.AppSettings;

import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import standin.cubacel.MiCubacelSite;

/** A Mi Cubacel stand-in with one account holding one package, and the app logged in to it. */
public final class SiteSession {
    public static final String NUMBER = "52345678";
    public static final long HOUR = 3_600_000L;
    public final MiCubacelSite site = new MiCubacelSite();
    public final Context context = RuntimeEnvironment.getApplication();

    public SiteSession(long packageValidity) throws Exception {
        site.addAccount(NUMBER, "clave", 300, true)
                .addPackage("Paquete de Navegación", 1024L * 1024 * 1024, 0, 256L * 1024 * 1024, packageValidity);
        site.start();
        System.setProperty("datamax.cubacel.url", site.baseUrl());
        System.setProperty("datamax.cubacel.login.url", site.baseUrl());
        CookieStore.instance = null;
        PreferencesStore.instance = null;
        freshSettings(context);
    }

    /** Binds the settings to this test's application, as a new process does; the sandbox keeps an earlier test's. */
    public static void freshSettings(Context context) {
        AppSettings.INSTANCE.setPreferences(context.getSharedPreferences("DataMax", Context.MODE_PRIVATE));
    }

    /** Logs in as the login screen does: the session cookies of the answer are kept. */
    public SiteSession login() throws Exception {
        AccountApi api = new AccountApi(context);
        ResponseContainer result = (ResponseContainer) BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> api.login(NUMBER, "clave", "wind", "es_ES", continuation));
        CookieStore.getInstance(context).saveCookies(result.response.cookies());
        return this;
    }

    /**
     * Robolectric also hands an explicit broadcast to every receiver whose filter takes its action,
     * so the other widget providers would redraw a widget of this one: only this one stays.
     */
    public void keepOnlyWidgetProvider(Class<?> provider) {
        for (BroadcastReceiver receiver : shadowOf((Application) context).getReceiversForIntent(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))) {
            if (!provider.isInstance(receiver)) context.unregisterReceiver(receiver);
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public void stop() throws InterruptedException {
        awaitBackgroundWork();
        site.stop();
    }

    /**
     * Waits until no coroutine worker runs the app's code, as an update that a test started still
     * does after it saved the account: past the test's end its broadcasts would find no Android
     * environment, and ACRA's crash handler would end the JVM.
     */
    public static void awaitBackgroundWork() throws InterruptedException {
        await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
                thread.getKey().getName().startsWith("DefaultDispatcher-worker") && java.util.Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith("app.") || frame.getClassName().startsWith("cu.jaco.datamax."))));
    }
}
