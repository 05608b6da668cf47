/*
 * Schedules reminder alarms before a package's final day and turns each alarm into a notification.
 * scheduleReminder and resetAlarm both build their alarm intent through createPendingIntent, so an
 * id returned by scheduleReminder addresses the same broadcast again. When the alarm fires,
 * onReceive reads the saved package list and notifies for each entry of the requested type whose
 * end falls within the configured number of hours.
 */
package cu.jaco.datamax.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.prefs.AppSettings
import app.model.ThemeModel
import app.util.NotificationHelper
import app.util.toTimestamp
import app.data.model.PackageType
import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import cu.jaco.datamax.shortcut.ShortcutActivity
import java.text.MessageFormat
import java.util.Random
import java.util.concurrent.TimeUnit

class NotifyBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Sets an alarm one minute ahead, then cancels every alarm matching the same
         * PendingIntent, meaning the same id, action and package; afterwards nothing is left
         * pending for that id.
         */
        fun resetAlarm(context: Context, id: Int) {
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = createPendingIntent(context, id, PackageType.INTERNET)
            manager.set(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L, pendingIntent
            )
            manager.cancel(pendingIntent)
        }

        /**
         * Returns the random request code used, which a caller must keep to cancel this reminder
         * later through resetAlarm.
         */
        fun scheduleReminder(context: Context, packageType: PackageType, finalDayInstant: Long, hours: Int): Int {
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Subtracts whole hours in milliseconds: with hours = 24 the alarm fires 86,400,000 ms
            // before finalDayInstant. If that time is already past, the alarm goes off right away.
            val time = finalDayInstant - hours * 60L * 60L * 1000L
            val random = Random()
            // Ids fall in 0..9999; one specific value is shifted up by 1 to 100 instead, so ids
            // can reach as high as 5778.
            var id = random.nextInt(10000)
            if (id == 5678) {
                id += random.nextInt(100) + 1
            }
            val pendingIntent = createPendingIntent(context, id, packageType)
            manager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)

            return id
        }

        /**
         * The package type travels as a serializable extra. With FLAG_UPDATE_CURRENT, a second
         * call with the same id replaces the extras of the existing intent instead of creating a
         * new one.
         */
        fun createPendingIntent(context: Context, id: Int, packageType: PackageType): PendingIntent {
            val intent = Intent("cu.jaco.datamax.NOTIFY_ACTION")
            intent.setPackage(context.packageName)
            intent.putExtra("ARG_PACKAGE", packageType)
            return PendingIntent.getBroadcast(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Preferences are initialized here too, since the receiver reads them directly.
        AppSettings.init(context)
        if (intent.action == "cu.jaco.datamax.NOTIFY_ACTION") {
            // A missing or unreadable extra yields null, and nothing is notified.
            val id = intent.getSerializableExtra("ARG_PACKAGE") as PackageType?
            if (id != null) {
                // With no saved update the list is empty and the loop does nothing.
                val packages = AppSettings.lastUpdate?.datos ?: arrayListOf()
                for (dp in packages) {
                    if (dp.type == id) {
                        val days = dp.finalDay.toTimestamp()
                        // A value of -1 from toTimestamp marks a final day that could not be used,
                        // so that entry is skipped.
                        if (days != -1L) {
                            // The conversion truncates: 90 minutes left gives 1 hour. A date
                            // already passed gives zero or a negative count, which still passes
                            // the check below.
                            val remainingHours = TimeUnit.HOURS.convert(
                                days - System.currentTimeMillis(),
                                TimeUnit.MILLISECONDS
                            )
                            if (remainingHours <= AppSettings.notifyHoursBefore) {
                                // Used as an expression, this when must cover every PackageType,
                                // so adding a type requires a label here.
                                val type = when (dp.type) {
                                    PackageType.INTERNET -> context.getString(R.string.internet)
                                    PackageType.DAILY -> context.getString(R.string.daily_bag)
                                    PackageType.EMAIL -> context.getString(R.string.email_bag)
                                    PackageType.NATIONAL -> context.getString(R.string.national_navigation)
                                    PackageType.LTE -> context.getString(R.string.lte_bonus)
                                    PackageType.BONUS -> context.getString(R.string.bonus)
                                }

                                // Notify user
                                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                                // Notification channel
                                var channelId = ""
                                // Below API 26 the channel id stays empty, and NotificationCompat
                                // ignores it there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    channelId = NotificationHelper.createChannel(context)
                                }

                                // Build intent
                                val intent1: Intent
                                // By default a tap reopens the drawer activity. With the
                                // preference on, the tap starts the shortcut activity with the
                                // update action instead.
                                if (!AppSettings.preferences.getBoolean("updateOnNotificationClick", false)) {
                                    intent1 = Intent(context, DrawerActivity::class.java)
                                    intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                } else {
                                    intent1 = Intent(context, ShortcutActivity::class.java)
                                    intent1.action = "cu.jaco.datamax.UPDATE_ACTION"
                                    intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                }
                                // The request code is the current time cut to an Int, so each
                                // notification usually gets its own PendingIntent rather than
                                // overwriting an earlier one.
                                val pi = PendingIntent.getActivity(
                                    context, System.currentTimeMillis().toInt(), intent1,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )

                                // Build notification
                                val builder = NotificationCompat.Builder(context, channelId)
                                builder.setSmallIcon(R.drawable.notification_app_icon)
                                builder.setStyle(NotificationCompat.BigTextStyle())
                                builder.setContentTitle(context.getString(R.string.expire_soon))
                                builder.setContentText(
                                    MessageFormat.format(
                                        context.resources.getText(
                                            R.string.licence_expire_in
                                        ).toString(), type, remainingHours.toInt()
                                    )
                                )
                                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                builder.setContentIntent(pi)
                                builder.setAutoCancel(true)
                                // The accent color comes from the resolved theme's contrast color.
                                builder.setColor(ThemeModel.resolve(context, null, null).getContrastColor())

                                val notification: Notification
                                // The reminder category needs API 23. API 21–22 use the
                                // recommendation category, and older versions set none.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    builder.setCategory(Notification.CATEGORY_REMINDER)
                                    notification = builder.build()
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder.setCategory(Notification.CATEGORY_RECOMMENDATION)
                                    notification = builder.build()
                                } else {
                                    notification = builder.build()
                                }
                                // Notification ids are random in 0..999, so several package
                                // notifications can appear at once; a repeated id replaces the
                                // older notification.
                                nm.notify(Random().nextInt(1000), notification)
                            }
                        }
                    }
                }
            }
        }
    }
}
