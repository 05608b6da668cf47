/*
 * Starts the firewall service the way the app does and checks that its foreground notification
 * opens DrawerActivity with ARG_OPEN_IN set to 1, the extra that opens the firewall screen.
 */
package app.firewall.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import cu.jaco.datamax.DrawerActivity;

import eu.faircode.netguard.ServiceSinkhole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirewallNotificationsTest {

    @Test
    public void theRunningFirewallsNotificationOpensTheFirewallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceSinkhole.start("test", app);
        Intent command = shadowOf(app).getNextStartedService();
        // start() only queues the command intent, so the service is built from that intent and
        // taken through create and startCommand by hand.
        ServiceSinkhole service = Robolectric.buildService(ServiceSinkhole.class, command).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The saved intent is the one the notification's PendingIntent would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DrawerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("ARG_OPEN_IN", 0));
    }
}
