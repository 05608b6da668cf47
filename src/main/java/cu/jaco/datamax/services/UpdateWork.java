/*
 * Schedules and runs a periodic data update through WorkManager. schedulePeriodicUpdate enqueues
 * one unique periodic request, named after this class, that needs a network connection and starts
 * after the receiver's update delay. doWork runs the update when the receiver allows it and then
 * re-enqueues itself with REPLACE, so the current update time and delay are read again on each
 * run.
 */
package cu.jaco.datamax.services;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.CoroutineWorker;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.prefs.AppSettings;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

public final class UpdateWork extends CoroutineWorker {
    /**
     * Kept for doWork, which passes it to the update and to rescheduling.
     */
    public final Context context;

    public UpdateWork(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Programa la actualización periódica con conexión de red; si overrideCurrent es true reemplaza la existente.
     */
    public static final void schedulePeriodicUpdate(Context context, boolean overrideCurrent) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints netConstraint = constraintsBuilder.build();
        Class<UpdateWork> workerClass = UpdateWork.class;
        AppSettings settings = AppSettings.INSTANCE;
        // getUpdateTime() is counted in minutes, here as in AlwaysUpUpdateService.
        long updateFrequency = settings.getUpdateTime();
        TimeUnit freqUnit = TimeUnit.MINUTES;
        PeriodicWorkRequest.Builder workRequest = new PeriodicWorkRequest.Builder(workerClass, updateFrequency, freqUnit);
        workRequest.setConstraints(netConstraint);
        long updateDelay = UpdateBroadcastReceiver.Companion.getUpdateDelay(context);
        TimeUnit updateDelayUnit = TimeUnit.MILLISECONDS;
        workRequest.setInitialDelay(updateDelay, updateDelayUnit);
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        // Retardo de reintento limitado entre 10 segundos y 5 horas
        workRequest.setBackoffCriteria(backoffPolicy, 1, freqUnit);
        PeriodicWorkRequest periodicRequest = workRequest.build();
        settings.setUpdateWorkId(periodicRequest.getId());
        WorkManager workManager = WorkManager.getInstance(context);
        // Because the class name is the unique name, every call targets the same work entry. KEEP
        // leaves an existing entry untouched, while REPLACE cancels it and enqueues this request.
        String uniqueWorkName = UpdateWork.class.getName();
        ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy = overrideCurrent ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP;
        workManager.enqueueUniquePeriodicWork(uniqueWorkName, existingPeriodicWorkPolicy, periodicRequest);
    }

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        UpdateBroadcastReceiver.Companion companion = UpdateBroadcastReceiver.Companion;
        if (companion.shouldUpdate()) {
            companion.update(UpdateWork.this.context);
        }
        schedulePeriodicUpdate(UpdateWork.this.context, true);
        // Success is returned whether or not an update ran.
        ListenableWorker.Result success = ListenableWorker.Result.success();
        return success;
    }
}
