/*
 * Runs a foreground service that shows a permanent data notification and refreshes it on a timer.
 * onCreate builds the first notification from the stored account's packages and calls
 * startForeground. onStartCommand either stops the service on the stop action or replaces the
 * Timer with a fresh UpdateTask. onDestroy cancels that timer. The timer and timerTask fields are
 * shared between onStartCommand and onDestroy, and sendStopRequest is how other code asks the
 * service to stop.
 */
package cu.jaco.datamax.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.data.prefs.PreferencesStore;
import app.model.Plan;
import app.prefs.AppSettings;
import app.service.BackgroundIntentService;
import app.service.UpdateTask;
import app.util.AppHelpersKt;
import app.util.NotificationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Servicio que inicia como un Servicio de primer plano y actualiza las notificaciones de datos cada n segundos
 */
public final class AlwaysUpUpdateService extends BackgroundIntentService {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Tarea de actualización del servicio
     */
    public TimerTask timerTask;
    /**
     * Temporizador que ejecuta la tarea de actualización
     */
    public Timer timer;

    /**
     * Sends ACTION_STOP through startService, and onStartCommand answers it with stopSelf.
     * startService can throw IllegalStateException when the app may not start services from the
     * background; that case is only logged, so the stop request is lost.
     */
    public static final void sendStopRequest(Context context) {
        Intent intent = new Intent(context, (Class<?>) AlwaysUpUpdateService.class);
        intent.setAction("cu.jaco.datamax.ACTION_STOP");
        try {
            context.startService(intent);
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings settings = AppSettings.INSTANCE;
        settings.init(this);
        // On API 26 and below with the permanent notification turned off, onCreate returns before
        // startForeground, so the service runs without a notification; otherwise it goes on to
        // startForeground.
        if (Build.VERSION.SDK_INT <= 26 && !settings.isShowPermanentNotification()) {
            return;
        }
        NotificationHelper.Notifier companion = NotificationHelper.Notifier;
        // Inicializa el almacén de preferencias si aún no existe
        if (PreferencesStore.instance == null) {
            PreferencesStore created = new PreferencesStore();
            PreferencesStore.instance = created;
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = getSharedPreferences("mi.cubacel.prefs", 0);
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        PreferencesStore store = PreferencesStore.instance;
        if (store == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        AccountModel account = store.getAccountModel();
        ArrayList<DataPackage> datos_plist = account != null ? account.datos : null;
        if (datos_plist == null) {
            datos_plist = new ArrayList<>();
        }
        // Packages are sorted before conversion, so the plans keep that order. A missing account
        // or package list gives an empty list, and with it the default notification.
        AppHelpersKt.sortPackages(datos_plist);
        ArrayList<Plan> plans = new ArrayList<>();
        Iterator<DataPackage> it = datos_plist.iterator();
        while (it.hasNext()) {
            DataPackage p2 = it.next();
            plans.add(new Plan(p2));
        }
        Notification notification = plans.size() == 0
                ? companion.buildDefaultNotification(this)
                : companion.buildUpdateNotification(AlwaysUpUpdateService.this, plans);
        startForeground(431, notification);
    }

    /**
     * Runs on the service's own thread for each start: a start request refreshes the permanent
     * notification from the stored account; a stop request or a restart's null intent posts nothing.
     */
    public final void startIntent(Intent intent) {
        if (intent != null && "cu.jaco.datamax.ACTION_START".equals(intent.getAction())) {
            NotificationHelper.Notifier.showUpdateNotification(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timer timer = this.timer;
        // Cancelling stops the Timer's background thread, which would otherwise keep running
        // UpdateTask after the service is gone.
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Returning 2 (START_NOT_STICKY) keeps the system from recreating the service after a stop
        // request. Every other start returns 1 (START_STICKY), so a killed service is restarted
        // with a null intent.
        if ("cu.jaco.datamax.ACTION_STOP".equals(intent != null ? intent.getAction() : null)) {
            stopSelf();
            return 2;
        }
        // Any earlier timer is cancelled first, so repeated starts never leave two schedules
        // running. A TimerTask cannot be scheduled twice, which is why each Timer gets a new
        // UpdateTask.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
        UpdateBroadcastReceiver.Companion companion = UpdateBroadcastReceiver.Companion;
        Context context = AlwaysUpUpdateService.this;
        long delay = companion.getUpdateDelay(context);
        this.timer = new Timer();
        AlwaysUpUpdateService alwaysUpUpdateService = AlwaysUpUpdateService.this;
        AlwaysUpUpdateService context2 = AlwaysUpUpdateService.this;
        this.timerTask = new UpdateTask(context2);
        // Timer.schedule throws IllegalArgumentException for a negative delay or a period that is
        // not positive, so an update time of zero fails here.
        Timer timer2 = this.timer;
        if (timer2 != null) {
            // The first run comes after getUpdateDelay ms, then one every getUpdateTime() minutes.
            // For example, 60 gives a 3600000 ms period.
            timer2.schedule(alwaysUpUpdateService.timerTask, delay, AppSettings.INSTANCE.getUpdateTime() * 60000L);
        }
        return 1;
    }
}
