/*
 * Builds and posts the app's ongoing status notification. showUpdateNotification makes sure
 * PreferencesStore has an instance with preferences, sorts the stored account's data packs and
 * wraps each in a Plan. If there are no plans it posts buildDefaultNotification; otherwise it
 * posts buildUpdateNotification, which fills up to three plan slots in a collapsed view and an
 * optional expanded custom view. Both builders register the channel through createChannel on
 * Android O and later, open DrawerActivity on tap, stay ongoing, and add an update action when
 * AppSettings asks for it.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import app.data.prefs.PreferencesStore
import app.model.Plan
import app.model.ThemeModel
import app.prefs.AppSettings

import cu.jaco.datamax.DrawerActivity
import cu.jaco.datamax.R
import cu.jaco.datamax.services.UpdateBroadcastReceiver

import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationCompat.DecoratedCustomViewStyle
import androidx.core.app.NotificationCompat.Style
import app.util.toDisplayValue as toBestUnit
import app.util.unitFor as formatSizeKb

class NotificationHelper {
    /**
     * Every function lives in this companion, so callers use it without an instance, and the
     * synchronized block in createChannel locks on this object.
     */
    companion object Notifier {

        /**
         * Registers a notification channel and returns channelId for the builder. Both builders
         * call it with the defaults on every build, so the same low-importance channel id is
         * created each time. The lock keeps concurrent calls from building and registering
         * channels at the same moment.
         */
        fun createChannel(
            context: Context,
            channelName: String = context.getString(R.string.notification_auto_update_chanel_name),
            channelId: String = "NOTIFICATION_CHANEL_AUTO_ID",
            importance: Int = NotificationManager.IMPORTANCE_LOW,
            sound: Boolean = false
        ): String {
            synchronized(this) {
                // Initializing a notification manager to send the notification message
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Creating the NotificationChannel
                val notificationChannel =
                    NotificationChannel(channelId, channelName, importance)

                // The notification sound
                // Obtaining the system level notification uri
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // Setting the audioAttributes
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()

                // Lights are always enabled in blue. The badge is hidden only for IMPORTANCE_LOW,
                // so a caller that passes a higher importance keeps the launcher badge.
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                if (importance == NotificationManager.IMPORTANCE_LOW) {
                    notificationChannel.setShowBadge(false)
                }
                // soundUri and audioAttributes are built on every call but are applied only when
                // sound is true.
                if (sound) {
                    notificationChannel.setSound(
                        soundUri,
                        audioAttributes
                    )
                }
                // Create the channel that will be used to show the notification
                notificationManager.createNotificationChannel(notificationChannel)
            }

            return channelId
        }

        @JvmOverloads
        fun buildUpdateNotification(
            context: Context,
            plans: MutableList<Plan>,
            smallView: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.notification_small
            ),
            largeView: RemoteViews? = if (AppSettings.isShowExpandedNotification) RemoteViews(
                context.packageName,
                R.layout.notification_large
            ) else null
        ): android.app.Notification {
            // Shows one slot per plan, up to three. With 2 plans, layouts 1 and 2 are visible and
            // layout 3 is gone; with 5 plans, all three are shown. An empty list falls to the last
            // branch and leaves layout 1 visible but unfilled, so showUpdateNotification sends
            // empty lists to buildDefaultNotification instead.
            if (plans.size >= 3) {
                smallView.setViewVisibility(R.id.layout_1, View.VISIBLE)
                smallView.setViewVisibility(R.id.layout_2, View.VISIBLE)
                smallView.setViewVisibility(R.id.layout_3, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_1, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_2, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_3, View.VISIBLE)
            } else if (plans.size == 2) {
                smallView.setViewVisibility(R.id.layout_1, View.VISIBLE)
                smallView.setViewVisibility(R.id.layout_2, View.VISIBLE)
                smallView.setViewVisibility(R.id.layout_3, View.GONE)
                largeView?.setViewVisibility(R.id.layout_1, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_2, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_3, View.GONE)
            } else {
                smallView.setViewVisibility(R.id.layout_1, View.VISIBLE)
                smallView.setViewVisibility(R.id.layout_2, View.GONE)
                smallView.setViewVisibility(R.id.layout_3, View.GONE)
                largeView?.setViewVisibility(R.id.layout_1, View.VISIBLE)
                largeView?.setViewVisibility(R.id.layout_2, View.GONE)
                largeView?.setViewVisibility(R.id.layout_3, View.GONE)
            }

            // Caps the loop at three slots, so with 5 plans only plans[0] to plans[2] appear, and
            // the caller's order decides which ones.
            val max = if (plans.size > 3) 3 else
                plans.size
            for (i in 0 until max) {
                var textId = 0
                var quotaId = 0
                var todayId = 0
                var expiry = 0
                // Maps the index to that slot's view ids. The else branch only ever sees i == 2
                // because max is at most 3, and the zero defaults above are always overwritten.
                when (i) {
                    0 -> {
                        textId = R.id.text_title_1
                        quotaId = R.id.left_1
                        todayId = R.id.today_1
                        expiry = R.id.expiry_1
                    }
                    1 -> {
                        textId = R.id.text_title_2
                        quotaId = R.id.left_2
                        todayId = R.id.today_2
                        expiry = R.id.expiry_2
                    }
                    else -> {
                        textId = R.id.text_title_3
                        quotaId = R.id.left_3
                        todayId = R.id.today_3
                        expiry = R.id.expiry_3
                    }
                }
                val plan = plans[i]
                // TITLE
                smallView.setTextViewText(
                    textId, context.getShortPackageName(plan.dataPackage.type)
                )
                largeView?.setTextViewText(
                    textId, context.getShortPackageName(plan.dataPackage.type)
                )
                // QUOTA
                // Short
                run {
                    // The quota text fills the left_package_short format with plan.used as a float
                    // in the unit chosen by toBestUnit, plus the unit label from formatSizeKb. The
                    // expanded view gets text built from the same resource and values.
                    val infoSmall = context.getText(R.string.left_package_short).toString()
                    var used =
                        String.format(infoSmall, toBestUnit(plan.used).toFloat(), formatSizeKb(plan.used))
                    smallView.setTextViewText(
                        quotaId, used
                    )
                    if (largeView != null) {
                        val infoLarge = context.getText(R.string.left_package_short).toString()
                        var used =
                            String.format(infoLarge, toBestUnit(plan.used).toFloat(), formatSizeKb(plan.used))
                        largeView.setTextViewText(
                            quotaId, used
                        )
                    }
                }
                // TODAY
                val update = AppSettings.prevDayUpdate
                // Today's figure compares the plan with the plan of the same package type in the
                // previous day's update. If there is no stored update, no datos in it, or no match
                // from findPlan, the plan is compared with itself.
                val prev: Plan =
                    update?.datos?.let { findPlan(it, plan.dataPackage.type) }
                        ?: plan

                // The today and expiry fields are written only to the expanded view, so the
                // collapsed view shows just the title and quota.
                largeView?.setTextViewText(
                    todayId, String.format(
                        "%s %s",
                        plan.formatRateDecimal(false, prev),
                        plan.formatRate(false, prev)
                    )
                )
                // EXPIRY DATE
                largeView?.setTextViewText(
                    expiry, String.format(
                        "%s %s",
                        plan.dataPackage.timeLeft, plan.dataPackage.timeLeftUnit
                    )
                )
            }


            // Prepare intent which is triggered if the
            // notification is selected

            var channelId = "";
            // Below Android O, channelId stays empty; those versions have no channels, so the
            // empty id passed to Builder is not used there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = NotificationHelper.createChannel(
                    context
                )
            }
            val intent = Intent(context, DrawerActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings back an existing DrawerActivity, drops the
            // activities above it and delivers the intent to it, rather than stacking a new
            // instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The request code is the current time truncated to Int, so successive builds usually
            // get distinct PendingIntents instead of updating an earlier one.
            val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val builder =
                Builder(
                    context,
                    channelId
                )
            builder.setSmallIcon(R.drawable.notification_app_icon)
            // Custom view decoration style
            val style: Style = DecoratedCustomViewStyle()
            builder.setStyle(style)
            builder.setCustomContentView(smallView)
            builder.setContentIntent(pendingIntent)
            // Ongoing, not cancelled on tap
            builder.setOngoing(true)
            // Together with setOngoing, this keeps the notification in place through swipes and
            // taps until it is replaced or cancelled.
            builder.setAutoCancel(false)
            builder.setColor(ThemeModel.resolve(context, null, null).getContrastColor())

            // The update action appears only when AppSettings.isNotificationShowAction is set.
            // This builder passes three true flags to createUpdatePendingIntent, while
            // buildDefaultNotification passes one.
            if(AppSettings.isNotificationShowAction) {
                builder.addAction(
                    Action(
                        R.drawable.update_arrows,
                        context.getString(R.string.update), UpdateBroadcastReceiver.createUpdatePendingIntent(context, true, true, true)
                    )
                )
            }

            // The expanded view is attached only when one was passed in or created from settings.
            if(largeView != null)
                builder.setCustomBigContentView(largeView)

            // Default priority
            builder.setPriority(0)
            // Priority 0 is PRIORITY_DEFAULT, and the service category is set only on Lollipop and
            // later.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory("service")
            }

            return builder.build()
        }

        /**
         * Reads the stored account and posts the matching notification. If PreferencesStore has no
         * instance, this creates one, stores it as the shared instance and points it at the app's
         * private preferences file, so it can run before any other setup. check throws
         * IllegalStateException if the preferences or the instance are still null.
         */
        fun showUpdateNotification(context: Context) {
            var prefs = PreferencesStore.instance
            if (prefs == null) {
                val store = PreferencesStore()
                PreferencesStore.instance = store
                if (store.preferences == null) {
                    store.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
                }
                check(store.preferences != null) { "Can't initialize with null context" }
            }
            prefs = PreferencesStore.instance
            check(prefs != null) { "Can't get instance with null context" }
                val account = prefs!!.accountModel
                // A missing account or missing datos becomes an empty list, which leads to the
                // default notification. Otherwise sortPackages orders the packs before wrapping,
                // and that order decides which three are shown.
                val plans = account?.datos ?: ArrayList()
                plans.sortPackages()

                val texts = ArrayList<Plan>()
                for (dataPack in plans) {
                    texts.add(Plan(dataPack))
                }

                // Both kinds of notification are posted under the same fixed id, so each call
                // replaces the one already shown rather than adding a second.
                val notify = if(texts.size == 0)
                    buildDefaultNotification(context)
                else
                    buildUpdateNotification(context,
                        texts
                    )
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    431,
                    notify
                )
        }

        /**
         * Builds the fallback used when there are no plans. It shows plain title and message
         * strings instead of custom views, with the same channel, tap intent, ongoing flags,
         * color, priority and category as buildUpdateNotification.
         */
        fun buildDefaultNotification(context: Context): android.app.Notification {
            // Prepare intent which is triggered if the
            // notification is selected

            var channelId = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = NotificationHelper.createChannel(
                    context
                )
            }
            val intent = Intent(context, DrawerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val notification = Builder(
                context,
                channelId
            )
            notification.setSmallIcon(R.drawable.notification_app_icon)
            // Custom view decoration style
            val style: Style = DecoratedCustomViewStyle()
            notification.setStyle(style)
            notification.setContentTitle(context.getString(R.string.not_data))
            notification.setContentText(context.getString(R.string.not_data_message))
            notification.setContentIntent(pendingIntent)
            // Ongoing, not cancelled on tap
            notification.setOngoing(true)
            notification.setAutoCancel(false)
            notification.setColor(ThemeModel.resolve(context, null, null).getContrastColor())

            // Default priority
            notification.setPriority(0)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.setCategory("service")
            }

            if(AppSettings.isNotificationShowAction) {
                notification.addAction(
                    Action(
                        R.drawable.update_arrows,
                        context.getString(R.string.update), UpdateBroadcastReceiver.createUpdatePendingIntent(context, true)
                    )
                )
            }

            return notification.build()
        }
    }
}
