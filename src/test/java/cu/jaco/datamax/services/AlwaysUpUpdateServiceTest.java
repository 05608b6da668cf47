/*
 * Logs the app in to a local site through SiteSession, saves the account with
 * UpdateBroadcastReceiver's update, then starts AlwaysUpUpdateService. It inflates the foreground
 * notification's small and large RemoteViews to read the values shown, and checks the service's
 * refresh timer against the update delay and updateTime.
 */
package cu.jaco.datamax.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.prefs.AppSettings;
import cu.jaco.datamax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The permanent notification of the always-on service, from an account read off the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlwaysUpUpdateServiceTest {

    @Test
    public void foregroundNotificationShowsThePackages() throws Exception {
        SiteSession session = new SiteSession(30 * 24 * SiteSession.HOUR).login();
        // The stored account is refreshed first, so the notification has the package to show.
        UpdateBroadcastReceiver.Companion.update(session.context);
        ServiceController<AlwaysUpUpdateService> service = Robolectric.buildService(AlwaysUpUpdateService.class,
                new Intent("cu.jaco.datamax.ACTION_START")).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(431, shadowOf(service.get()).getLastForegroundNotificationId());
        // The timer's first run is due after the update delay, and it repeats every updateTime minutes.
        long firstRun = System.currentTimeMillis() + UpdateBroadcastReceiver.Companion.getUpdateDelay(session.context);
        // Subtracting scheduledExecutionTime from the expected first run must leave one period of
        // updateTime minutes; the 5 s slack covers the time between the service scheduling the
        // timer and this line.
        assertEquals(AppSettings.INSTANCE.getUpdateTime() * 60000L, firstRun - service.get().timerTask.scheduledExecutionTime(), 5000);

        View small = notification.contentView.apply(session.context, new FrameLayout(session.context));
        assertEquals("Internet", ((TextView) small.findViewById(R.id.text_title_1)).getText().toString());
        // 768.00 MB is the 1 GB package less the 256 MB set in SiteSession; with only one package
        // on the account, the second row is GONE.
        assertEquals("768.00 MB", ((TextView) small.findViewById(R.id.left_1)).getText().toString());
        assertEquals(View.GONE, small.findViewById(R.id.layout_2).getVisibility());
        View large = notification.bigContentView.apply(session.context, new FrameLayout(session.context));
        assertEquals("29 días", ((TextView) large.findViewById(R.id.expiry_1)).getText().toString());
        service.destroy();
        session.stop();
    }
}
