/*
 * Sets up app-wide services once, when the process first attaches its context: preferences, then
 * crash reporting with optional custom data, then a notification listener and three notification
 * channels. Preferences are initialized first because both the crash-report step and the rest of
 * the app read from them.
 */
package cu.jaco.datamax

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.firewall.ui2.FirewallNotifications
import app.prefs.AppSettings
import eu.faircode.netguard.custom.SingletonNotifications
import androidx.multidex.MultiDexApplication
import com.google.gson.Gson
import org.acra.ACRA
import org.acra.ReportField
import org.acra.annotation.AcraCore
import org.acra.annotation.AcraMailSender

/**
 * Crash reports carry only these fields, so the JSON added below as custom data reaches a report
 * through CUSTOM_DATA.
 */
@AcraCore(
    reportContent = [ReportField.APP_VERSION_NAME, ReportField.APP_VERSION_CODE, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE]
)
@AcraMailSender(
    mailTo = "reports@mail.example" // The email address to send crash reports to
)
class App : MultiDexApplication() {

    /**
     * Runs before any other component is created, so everything set up here is ready before the
     * first activity, service or receiver starts.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Initialize preferences accessor
        AppSettings.init(this)

        // The following line triggers the initialization of ACRA
        ACRA.init(this)
        // When enabled, the last update is serialized with Gson and attached as custom crash data,
        // so a crash report shows the plan data that was loaded.
        if (AppSettings.isSendPlans) {
            ACRA.getErrorReporter().putCustomData("lastUpdate", Gson().toJson(AppSettings.lastUpdate))
        }

        // Notification listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The firewall notification handler is only registered from API 22 up; on older
            // devices no listener is set.
            SingletonNotifications.getInstance().setNotificationsListener(FirewallNotifications.instance)
        }

        // Notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating a channel with an existing id does not
            // change its importance after the first call.
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Create notification channels
            var channel = NotificationChannel("foreground", getString(R.string.channel_foreground), NotificationManager.IMPORTANCE_MIN)
            // A null sound makes all three channels silent, whatever their importance.
            channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            channel.setShowBadge(false)
            nm.createNotificationChannel(channel)

            channel = NotificationChannel("notify", getString(R.string.channel_notify), NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            nm.createNotificationChannel(channel)

            channel = NotificationChannel("access", getString(R.string.channel_access), NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            nm.createNotificationChannel(channel)
        }
    }
}
