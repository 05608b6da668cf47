/*
 * Runs with a plain Application in place of the app's own, resets the settings and then asks the
 * notifier for its update notification. The test checks that it is posted under id 431 with the
 * no-data title, stays ongoing, and carries an update action as its first button.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cu.jaco.datamax.R;
import cu.jaco.datamax.services.SiteSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The permanent notification before any account was read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationHelperTest {

    @Test
    public void withoutPackagesItAsksForAnUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        // freshSettings clears the stored settings, so no package is known when the notification
        // is built.
        SiteSession.freshSettings(context);
        NotificationHelper.Notifier.showUpdateNotification(context);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(431);
        assertEquals(context.getString(R.string.not_data), notification.extras.getString(Notification.EXTRA_TITLE));
        // Masking keeps only the ongoing bit, so other flags do not affect the check.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);
        // The first action's PendingIntent must carry an intent with the update action.
        assertEquals("cu.example.datamax.UPDATE_ACTION", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
    }
}
