package cu.jaco.datamax.services;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.prefs.AppSettings;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import k.d0.f;
import k.d0.g;
import k.d0.l_2;
import k.d0.m_2;
import k.d0.o_2;
import k.d0.t;
import k.d0.w.k_2;
import k.d0.w.s.d;

/**
 * Worker that runs an update when one is due, then reschedules itself.
 */
public final class UpdateWork extends CoroutineWorker {
    public final Context context;

    public UpdateWork(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Programa la actualización periódica con conexión de red; si overrideCurrent es true reemplaza la existente.
     */
    public static final void schedulePeriodicUpdate(Context context, boolean overrideCurrent) {
        // The work runs only while a network connection is available.
        k.d0.c_2.a constraintsBuilder = new k.d0.c_2.a();
        constraintsBuilder.a = m_2.CONNECTED;
        k.d0.c_2 netConstraint = new k.d0.c_2(constraintsBuilder);
        Class<UpdateWork> workerClass = UpdateWork.class;
        AppSettings settings = AppSettings.INSTANCE;
        // Here getUpdateTime() is counted in minutes, while AlwaysUpUpdateService multiplies the
        // same value by 1000 as seconds.
        long updateFrequency = settings.getUpdateTime();
        TimeUnit freqUnit = TimeUnit.MINUTES;
        o_2.a workRequest = new o_2.a(workerClass, updateFrequency, freqUnit);
        workRequest.c.j = netConstraint;
        long updateDelay = UpdateBroadcastReceiver.Companion.getUpdateDelay(context);
        TimeUnit updateDelayUnit = TimeUnit.MILLISECONDS;
        workRequest.c.g = updateDelayUnit.toMillis(updateDelay);
        k.d0.a backoffPolicy = k.d0.a.EXPONENTIAL;
        // Marks backoff criteria as set; the idle-mode check below reads this flag.
        workRequest.a = true;
        k.d0.w.r.o_2 spec = workRequest.c;
        spec.l = backoffPolicy;
        // Retardo de reintento limitado entre 10 segundos y 5 horas
        long millis = freqUnit.toMillis(1);
        // The delay is one minute, 60000 ms. That lies inside 10000..18000000, so neither clamp
        // changes it.
        if (millis > 18000000) {
            l_2.c().f(k.d0.w.r.o_2.r, "Backoff delay duration exceeds maximum value");
            millis = 18000000;
        }
        if (millis < 10000) {
            l_2.c().f(k.d0.w.r.o_2.r, "Backoff delay duration less than minimum value");
            millis = 10000;
        }
        spec.m_3 = millis;
        int apiLevel = Build.VERSION.SDK_INT;
        // On API 23 and up, an idle-mode constraint cannot be combined with backoff criteria or
        // with foreground running.
        if (workRequest.a && apiLevel >= 23 && workRequest.c.j.c) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        k.d0.w.r.o_2 builtSpec = workRequest.c;
        if (builtSpec.q && apiLevel >= 23 && builtSpec.j.c) {
            throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
        }
        // The request is built before the builder gets a new UUID and a copied spec.
        // periodicRequest keeps the id stored at 208.
        t periodicRequest = new o_2(workRequest);
        workRequest.b = UUID.randomUUID();
        workRequest.c = new k.d0.w.r.o_2(workRequest.c);
        k.d0.w.r.o_2 newSpec = workRequest.c;
        newSpec.a_4 = workRequest.b.toString();
        settings.setUpdateWorkId(periodicRequest.a);
        k_2 workManager = k_2.a(context);
        String uniqueWorkName = UpdateWork.class.getName();
        // The unique name is the class name, so only one such periodic work exists. REPLACE swaps
        // it out, while KEEP leaves an existing one.
        f existingPeriodicWorkPolicy = overrideCurrent ? f.REPLACE : f.KEEP;
        g workPolicy = existingPeriodicWorkPolicy == f.KEEP ? g.KEEP : g.REPLACE;
        k.d0.w.f continuation = new k.d0.w.f(workManager, uniqueWorkName, workPolicy, Collections.singletonList(periodicRequest));
        // Enqueue runs once on the background executor; a continuation already enqueued is only
        // logged.
        if (!continuation.h) {
            d runnable = new d(continuation);
            ((k.d0.w.s.p.b) continuation.a.d).a.execute(runnable);
            continuation.i = runnable.g_3;
        } else {
            l_2.c().f(k.d0.w.f.j, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.e)));
        }
    }

    /**
     * The update runs only when shouldUpdate() holds. The method always reschedules with REPLACE
     * and always returns success, so it never causes a retry.
     */
    @Override
    public Object f(e.v.d<? super ListenableWorker.a> continuation) {
        UpdateBroadcastReceiver.Companion companion = UpdateBroadcastReceiver.Companion;
        if (companion.shouldUpdate()) {
            companion.update(UpdateWork.this.context);
        }
        schedulePeriodicUpdate(UpdateWork.this.context, true);
        ListenableWorker.a.c_2 success = new ListenableWorker.a.c_2();
        return success;
    }
}
