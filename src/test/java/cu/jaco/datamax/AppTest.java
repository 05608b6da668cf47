/*
 * Checks what creating the real application sets up: three notification channels,
 * FirewallNotifications as the listener of SingletonNotifications, and ACRA crash reports sent out
 * as an email intent with the stack trace attached.
 */
package cu.jaco.datamax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.firewall.ui2.FirewallNotifications;
import eu.faircode.netguard.custom.SingletonNotifications;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void theAppSetsUpChannelsTheFirewallListenerAndMailsCrashReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String channel : new String[]{"foreground", "notify", "access"}) {
            assertNotNull(notifications.getNotificationChannel(channel));
        }
        assertSame(FirewallNotifications.instance, SingletonNotifications.getInstance().getNotificationsListener());

        // installMailApp registers an activity for mail intents, so the report's email intent
        // resolves to it and shows up as the next started activity.
        DrawerActivityTest.installMailApp();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crash"));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals("reports@mail.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attached stack-trace file in the cache directory must hold both the thrown exception
        // and a lastUpdate entry.
        String attached = new String(Files.readAllBytes(new File(app.getCacheDir(), "ACRA-report.stacktrace").toPath()), StandardCharsets.UTF_8);
        assertTrue(attached.contains("IllegalStateException: crash"));
        assertTrue(attached.contains("lastUpdate"));
    }
}
