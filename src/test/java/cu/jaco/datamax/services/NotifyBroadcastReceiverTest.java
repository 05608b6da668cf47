/*
 * Sets up two packages on the local site, one ending in 5 hours and one in 30 days, and stores
 * them through update. For each package it schedules a reminder 12 hours ahead of the package's
 * end, fires that alarm by hand and clears it. notice scans every posted notification for the
 * expire_soon title and returns the text of the last match.
 */
package cu.jaco.datamax.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.data.model.DataPackage;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Expiry reminders: the alarm before a package ends and the notice it posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifyBroadcastReceiverTest {

    Context context;

    /** The text of the last expiry notice posted, null when there is none. */
    String notice() {
        String text = null;
        for (Notification posted : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (context.getString(R.string.expire_soon).equals(posted.extras.getString(Notification.EXTRA_TITLE))) text = posted.extras.getString(Notification.EXTRA_TEXT);
        }
        return text;
    }

    @Test
    public void reminderFiresBeforeThePackageEndsAndPostsItsNotice() throws Exception {
        SiteSession session = new SiteSession(5 * SiteSession.HOUR).login();
        // SiteSession's own package ends after 5 hours; this second one lasts 30 days.
        session.site.account(SiteSession.NUMBER).addPackage("Bolsa Correo", 50L * 1024 * 1024, 0, 0, 30 * 24 * SiteSession.HOUR);
        context = session.context;
        UpdateBroadcastReceiver.Companion.update(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (DataPackage pack : AppSettings.INSTANCE.getLastUpdate().datos) {
            long end = AppHelpersKt.toTimestamp(pack.finalDay);
            int id = NotifyBroadcastReceiver.Companion.scheduleReminder(context, pack.type, end, 12);
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            // The alarm is due 12 hours before the end. For the 5-hour package that time is
            // already 7 hours past, with a little under 5 hours left, which the notice is expected
            // to give as 4. For the 30-day package it lies far ahead.
            assertEquals(end - 12 * SiteSession.HOUR, alarm.triggerAtTime);
            // Sending the PendingIntent delivers the reminder broadcast at once, whatever its due
            // time; idling runs the receiver.
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            // resetAlarm must remove the alarm so that peekNextScheduledAlarm sees only the next
            // package's alarm.
            NotifyBroadcastReceiver.Companion.resetAlarm(context, id);
            assertNull(alarms.peekNextScheduledAlarm());
        }
        // Only the package ending within 12 hours gets a notice, beside the permanent notification.
        assertEquals("Su Internet vence en 4 horas", notice());
        assertEquals(2, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        session.stop();
    }
}
