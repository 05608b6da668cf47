/*
 * Refreshes the saved account data in the background on alarms and broadcasts, and chains the next
 * alarm after each run. The companion object builds the update PendingIntent and sets one-shot
 * alarms. Their delay comes from the age of the first saved data entry, and the
 * "lastUpdateBroadcast" preference decides whether a regular broadcast is due. onReceive handles
 * boot, regular and forced update actions and runs the last two in a coroutine. The instance
 * update method fetches and parses the account page, stores it in the shared PreferencesStore and
 * AppSettings, then refreshes widgets, the permanent notification and toasts.
 */
package cu.jaco.datamax.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.errors.LicenceChecker
import app.prefs.AppSettings
import app.util.NotificationHelper
import app.util.updateWidgets
import app.util.updateWidgets as updateWidgetsAnimated
import app.account.api.AccountApi
import app.data.model.AccountModel
import app.data.model.ResponseContainer
import app.account.AccountPageParser
import app.data.prefs.PreferencesStore
import cu.jaco.datamax.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Random

class UpdateBroadcastReceiver : BroadcastReceiver() {

    companion object {

        // Registers the repeating alarm only to cancel the matching pending intent right away
        fun scheduleRepeatingUpdate(context: Context) {
            val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = createUpdatePendingIntent(context)
            // AppSettings.updateTime is in minutes, so a value of 10 gives 10 * 60 * 1000 = 600000
            // ms.
            val intervalMillis = (AppSettings.updateTime * 60).toLong() * 1000
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 60000,
                    intervalMillis,
                    pendingIntent
            )
            // Alarms match on PendingIntent identity (action, package, request code 5678), not
            // extras, so this cancel also clears a one-shot alarm set by scheduleUpdateAlarm with
            // the same intent.
            alarmManager.cancel(pendingIntent)
        }

        fun scheduleUpdateAlarm(context: Context) {
            // At 15 minutes or more no one-shot alarm is set, so the UPDATE_ACTION chain ends
            // here.
            if (AppSettings.updateTime >= 15)
                return

            val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // getUpdateDelay returns a relative wait, and adding the current time turns it into
            // the absolute trigger time that RTC expects. RTC does not wake a sleeping device.
            val updateDelay = getUpdateDelay(context) + System.currentTimeMillis()
            // setExactAndAllowWhileIdle lets the alarm fire during Doze on API 23+. From KitKat
            // plain set is inexact, so setExact is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC,
                        updateDelay,
                        createUpdatePendingIntent(context)
                )
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                alarmManager.setExact(
                        AlarmManager.RTC,
                        updateDelay,
                        createUpdatePendingIntent(context)
                )
            else
                alarmManager.set(AlarmManager.RTC, updateDelay, createUpdatePendingIntent(context))
        }


        fun createUpdatePendingIntent(
                context: Context,
                randomizeRequestCode: Boolean = false,
                forceUpdate: Boolean = false,
                showToast: Boolean = false
        ): PendingIntent {
            // Every call without randomizeRequestCode shares this code, so for the same action
            // they all resolve to one PendingIntent.
            var requestCode = 5678
            if (randomizeRequestCode) {
                val rnd = Random()
                val next = rnd.nextInt(10000)
                // Keep the random code apart from the default one
                requestCode = if (next == 5678) rnd.nextInt(100) + next + 1 else next
            }

            // The two actions differ, so forced and regular intents are separate PendingIntents
            // even with the same request code.
            val pendingIntent = Intent(if (forceUpdate) "cu.jaco.datamax.FORCE_UPDATE_ACTION" else "cu.example.datamax.UPDATE_ACTION")
            pendingIntent.setPackage(context.packageName)
            // With FLAG_UPDATE_CURRENT a matching existing PendingIntent gets these extras, so the
            // latest showToast value wins for a shared request code.
            pendingIntent.putExtra("EXTRA_SHOW_TOAST", showToast)
            return PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    pendingIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        fun sendUpdateBroadcast(context: Context) {
            // The broadcast is sent at once, but onReceive still runs the update only when
            // shouldUpdate allows it.
            val pendingIntent = Intent("cu.example.datamax.UPDATE_ACTION")
            pendingIntent.setPackage(context.packageName)
            context.sendBroadcast(pendingIntent)
        }

        // True once at least 80% of the update interval has passed since the last broadcast
        fun shouldUpdate(): Boolean {
            // A negative interval counts as 0, which turns updates off. For updateTime 10 the
            // limit is 600000 ms, and the result becomes true after 480000 ms (8 minutes). A
            // missing preference reads as 0, so the first check passes for any positive interval.
            val updateMillis = (if (AppSettings.updateTime < 0) 0 else AppSettings.updateTime).toLong() * 60L * 1000L
            if (updateMillis == 0L)
                return false
            val currentTime = System.currentTimeMillis()
            val lastUpdate = AppSettings.preferences.getLong("lastUpdateBroadcast", 0)
            return (currentTime - lastUpdate).toDouble() >= updateMillis * 0.8
        }

        fun getUpdateDelay(context: Context): Long {
            // The shared store is created on first use, backed by the same preferences file that
            // update uses. The check throws IllegalStateException if preferences is still null.
            if (PreferencesStore.instance == null) {
                val store = PreferencesStore()
                PreferencesStore.instance = store
                if (store.preferences == null) {
                    store.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
                }
                check(store.preferences != null) { "Can't initialize with null context" }
            }
            val preferencesStore = PreferencesStore.instance
            check(preferencesStore != null) { "Can't get instance with null context" }
            // With no saved model or an empty datos list, the next try comes after one minute.
            if ((preferencesStore.accountModel?.datos?.size ?: 0) == 0) {
                return 60 * 1000L
            }
            val currentTime = System.currentTimeMillis()
            val datum = preferencesStore.accountModel!!.datos[0]
            val diff = currentTime - datum.updateTimestamp
            val delay = 60 * 1000.toLong()
            // For updateTime 10, data 3 minutes old (diff 180000) is below 540000, so the wait is
            // 600000 − 180000 = 420000 ms. Data 9.5 minutes old falls back to 60000 ms. For an
            // interval of 1 minute or less, any non-negative diff gives 60000 ms.
            return if (diff < (AppSettings.updateTime - 1) * 60 * 1000L) {
                val millisToWait = AppSettings.updateTime.toLong() * 60 * 1000
                millisToWait - diff
            } else {
                delay
            }
        }

        // The refresh of a broadcast without its toast, blocking the caller's worker thread until it ends
        fun update(context: Context) = runBlocking { UpdateBroadcastReceiver().update(context, false) }
    }

    /**
     * type 0 is shown before the fetch, 1 on success and 2 on failure. Any other type, or
     * showToast false, shows nothing.
     */
    class ToastRunnable(private val type: Int, private val context: Context, private val showToast: Boolean) : Runnable {
        override fun run() {
            when (type) {
                0 -> if (showToast) Toast.makeText(context, R.string.updating, Toast.LENGTH_SHORT).show()
                1 -> if (showToast) Toast.makeText(context, R.string.updated, Toast.LENGTH_SHORT).show()
                2 -> if (showToast) Toast.makeText(context, R.string.not_updated, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun runOnMainThread(runnable: Runnable) {
        // update runs in a background coroutine, and a Toast needs a Looper thread, so the
        // runnable is posted to the main looper.
        val handler = Handler(Looper.getMainLooper())
        handler.post(runnable)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "android.intent.action.BOOT_COMPLETED" -> {
                // With auto sync on, the one-shot alarm chain starts. Otherwise
                // scheduleRepeatingUpdate runs, and it leaves no alarm in place.
                if (AppSettings.isAutoSync) {
                    LicenceChecker.expiryDate
                    scheduleUpdateAlarm(context)
                } else {
                    scheduleRepeatingUpdate(context)
                }
                if (AppSettings.isShowPermanentNotification) {
                    LicenceChecker.expiryDate
                    NotificationHelper.showUpdateNotification(context)
                } else {
                    AlwaysUpUpdateService.sendStopRequest(context)
                    val mNotificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // This is the same notification id that update cancels when the permanent
                    // notification is off.
                    mNotificationManager.cancel(431)
                }
            }
            "cu.example.datamax.UPDATE_ACTION" -> GlobalScope.launch {
                if (shouldUpdate()) {
                    update(context, false)
                }
                // The next one-shot alarm is set whether or not an update ran.
                scheduleUpdateAlarm(context)
                // This is written after the update, so the next shouldUpdate measures from the end
                // of this run.
                AppSettings.preferences.edit().putLong("lastUpdateBroadcast", System.currentTimeMillis()).apply()
            }
            "cu.jaco.datamax.FORCE_UPDATE_ACTION" -> GlobalScope.launch {
                // A forced update skips shouldUpdate and leaves lastUpdateBroadcast unchanged.
                update(context, intent.getBooleanExtra("EXTRA_SHOW_TOAST", false))
                scheduleUpdateAlarm(context)
            }
        }
    }

    suspend fun update(context: Context, showToast: Boolean) {
        runOnMainThread(ToastRunnable(0, context, showToast))
        // The same widget function is called with true before the request and with false on the
        // parse-failure path.
        updateWidgetsAnimated(context, true)
        val accountApi = AccountApi(context)
        // This is the same lazy setup of the shared store as in getUpdateDelay.
        if (PreferencesStore.instance == null) {
            val store = PreferencesStore()
            PreferencesStore.instance = store
            if (store.preferences == null) {
                store.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
            }
            check(store.preferences != null) { "Can't initialize with null context" }
        }
        val preferencesStore = PreferencesStore.instance
        check(preferencesStore != null) { "Can't get instance with null context" }
        // A failed request is reported as a response carrying the exception's class name
        val response = try {
            accountApi.getAccount()
        } catch (e: Exception) {
            ResponseContainer(null, null, true, null, e::class.simpleName ?: "Exception", 0)
        }
        // Without a document, nothing is saved and UPDATE_FINISHED is not sent; the widget
        // refresh below still runs and the "not updated" toast is shown.
        response.document?.let { doc ->
            val parser = try {
                // When parsing throws IllegalStateException, the return inside the inline let
                // leaves update entirely, so the updateWidgets call and the final toast below are
                // skipped.
                AccountPageParser(doc)
            } catch (e: IllegalStateException) {
                context.sendBroadcast(Intent("cu.example.datamax.UPDATE_FINISHED"))
                updateWidgetsAnimated(context, false)
                runOnMainThread(ToastRunnable(2, context, showToast))
                return
            }
            val model = AccountModel(parser)
            preferencesStore.saveAccountModel(model)
            // The response's validCertificate flag is stored as the store's SSL setting.
            preferencesStore.setUsingSsl(response.validCertificate)
            AppSettings.saveUpdate(model)
            context.sendBroadcast(Intent("cu.example.datamax.UPDATE_FINISHED"))
            if (AppSettings.isShowPermanentNotification) {
                LicenceChecker.expiryDate
                NotificationHelper.showUpdateNotification(context)
            } else {
                AlwaysUpUpdateService.sendStopRequest(context)
                val mNotificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(431)
            }
        }
        updateWidgets(context)
        // Toast 1 is shown only when a document arrived and parsed; reaching this line after a
        // parse failure is impossible because of the early return.
        runOnMainThread(ToastRunnable(if (response.document != null) 1 else 2, context, showToast))
    }
}
