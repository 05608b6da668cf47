/*
 * Tests how the app schedules and runs refreshes of the account data against a local
 * MiCubacelSite. It covers the choice between an alarm and periodic WorkManager work by update
 * interval, the boot receiver, a package widget's forced refresh, and the skipping of update
 * broadcasts that come too soon. Each test starts a session whose package lasts 30 days, but logs
 * in only where the test calls login, and the site is stopped after each test. nextAlarmAction
 * peeks at the next alarm without removing it, while nextService takes the next started service
 * off Robolectric's queue, so successive calls walk the services in start order.
 */
package cu.jaco.datamax.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.data.prefs.PreferencesStore;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;
import cu.jaco.datamax.widgets.WidgetPackage;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Refresh scheduling and the forced refresh of a data widget, against the Mi Cubacel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateBroadcastReceiverTest {
    SiteSession session;
    Context context;
    ShadowAlarmManager alarms;

    @Before
    public void start() throws Exception {
        // WorkManager is set up through its startup provider once per process; later tests find it
        // already initialized.
        if (!WorkManager.isInitialized()) org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        session = new SiteSession(30 * 24 * SiteSession.HOUR);
        context = session.context;
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void stop() throws InterruptedException {
        session.stop();
    }

    String nextAlarmAction() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A null result means no alarm is pending; otherwise it is the action of the intent inside
        // the alarm's PendingIntent.
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent().getAction();
    }

    String nextService() {
        return shadowOf((Application) context).getNextStartedService().getAction();
    }

    @Test
    public void shortIntervalSetsTheAlarmAndLongOneThePeriodicWork() throws Exception {
        // An interval of 10 minutes uses the alarm and keeps no work id, while 30 minutes uses
        // periodic work and no alarm, so the switch lies between the two.
        AppSettings.INSTANCE.setUpdateInterval(10);
        AppHelpersKt.createUpdateWork(context, false);
        assertEquals("cu.example.datamax.UPDATE_ACTION", nextAlarmAction());
        assertNull(AppSettings.INSTANCE.getUpdateWorkId());
        // Each scheduling also starts the always-on service with ACTION_START.
        assertEquals("cu.jaco.datamax.ACTION_START", nextService());

        AppSettings.INSTANCE.setUpdateInterval(30);
        AppHelpersKt.createUpdateWork(context, false);
        // Switching to work also cancels the alarm that was set just before.
        assertNull(nextAlarmAction());
        assertEquals("cu.jaco.datamax.ACTION_START", nextService());
        UUID workId = AppSettings.INSTANCE.getUpdateWorkId();
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfoById(workId).get().getState());
        // Scheduled again without force, the running work is kept and the new request dropped.
        AppHelpersKt.createUpdateWork(context, false);
        assertEquals("cu.jaco.datamax.ACTION_START", nextService());

        AppHelpersKt.cancelUpdateWork(context);
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(workId).get().getState());
        assertNull(AppSettings.INSTANCE.getUpdateWorkId());
        assertEquals("cu.jaco.datamax.ACTION_STOP", nextService());
    }

    @Test
    public void bootSetsTheAlarmOnlyWithAutoSync() {
        AppSettings.INSTANCE.setUpdateInterval(5);
        new UpdateBroadcastReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        assertEquals("cu.example.datamax.UPDATE_ACTION", nextAlarmAction());

        AppSettings.INSTANCE.setUpdateInterval(-1);
        new UpdateBroadcastReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
        // Since nextAlarmAction only peeks, null here also means the alarm from the first boot is
        // gone, not merely that no new one was set.
        assertNull(nextAlarmAction());
    }

    @Test
    public void widgetRefreshStoresTheAccountAndShowsIt() throws Exception {
        session.login();
        // The colour set here must reach the widget's total text.
        AppSettings.INSTANCE.setWidgetTextColor(0xff123456);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Only WidgetPackage stays registered for APPWIDGET_UPDATE, so no other provider redraws
        // this widget.
        session.keepOnlyWidgetProvider(WidgetPackage.class);
        int id = widgets.createWidget(WidgetPackage.class, R.layout.widget_package);
        View widget = widgets.getViewFor(id);

        widget.findViewById(R.id.layout_refresh).performClick();
        // The refresh runs off the main thread; await idles the looper until the account is
        // stored, for up to 20 s.
        assertTrue(SiteSession.await(() -> PreferencesStore.instance.getAccountModel() != null));
        assertEquals(SiteSession.NUMBER, PreferencesStore.instance.getAccountModel().num);
        // The widget redraws only after the account is saved, so its text is awaited separately.
        assertTrue(SiteSession.await(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.package_total)).getText().length() > 0));
        TextView total = widgets.getViewFor(id).findViewById(R.id.package_total);
        // SiteSession's 1 GB package reads as a total of 1.00 and a unit of GB, joined here with a
        // space.
        assertEquals("1.00 GB", total.getText() + " " + ((TextView) widgets.getViewFor(id).findViewById(R.id.package_unit)).getText());
        assertEquals(0xff123456, total.getCurrentTextColor());
        widgets.getViewFor(id).findViewById(R.id.background).performClick();
        assertEquals(DrawerActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetWithoutSessionAsksToLogIn() {
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetPackage.class, R.layout.widget_package);
        TextView error = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_error_text);
        assertEquals(context.getString(R.string.must_logged), error.getText().toString());
    }

    @Test
    public void refreshWithoutSessionSavesNothingAndSaysSo() throws Exception {
        // Without a login the forced refresh has no session cookies; EXTRA_SHOW_TOAST makes the
        // failure appear as the not_updated toast.
        new UpdateBroadcastReceiver().onReceive(context, new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION").putExtra("EXTRA_SHOW_TOAST", true));
        String failed = context.getString(R.string.not_updated);
        assertTrue(SiteSession.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(PreferencesStore.getInstance(context).getAccountModel());
    }

    @Test
    public void refreshThatCannotReachTheSiteSaysSo() throws Exception {
        session.login();
        // Stopping the site after login leaves valid cookies but no server to answer.
        session.site.stop();
        new UpdateBroadcastReceiver().onReceive(context, new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION").putExtra("EXTRA_SHOW_TOAST", true));
        String failed = context.getString(R.string.not_updated);
        assertTrue(SiteSession.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void updateBroadcastWaitsForMostOfTheInterval() throws Exception {
        session.login();
        AppSettings.INSTANCE.setUpdateInterval(10);
        // Seven minutes into a 10-minute interval counts as too soon, while nine minutes, below,
        // is late enough, so the cut-off lies between them.
        long recent = System.currentTimeMillis() - 7 * 60_000;
        AppSettings.preferences.edit().putLong("lastUpdateBroadcast", recent).apply();
        new UpdateBroadcastReceiver().onReceive(context, new Intent("cu.example.datamax.UPDATE_ACTION"));
        // The receiver writes lastUpdateBroadcast anew even when it skips, so the change shows the
        // broadcast was handled while the account stays unsaved.
        assertTrue(SiteSession.await(() -> AppSettings.preferences.getLong("lastUpdateBroadcast", 0) != recent));
        assertNull(PreferencesStore.getInstance(context).getAccountModel());
        // A skipped broadcast still sets the next alarm, so the updates go on.
        assertEquals("cu.example.datamax.UPDATE_ACTION", nextAlarmAction());

        AppSettings.preferences.edit().putLong("lastUpdateBroadcast", System.currentTimeMillis() - 9 * 60_000).apply();
        new UpdateBroadcastReceiver().onReceive(context, new Intent("cu.example.datamax.UPDATE_ACTION"));
        assertTrue(SiteSession.await(() -> PreferencesStore.getInstance(context).getAccountModel() != null));
        long age = System.currentTimeMillis() - PreferencesStore.getInstance(context).getAccountModel().datos.get(0).updateTimestamp;
        // The next delay is the interval less the age of the saved update: data 2 s old give
        // 600,000 − 2,000 = 598,000 ms, with 1 s of slack.
        assertEquals(10 * 60_000 - age, UpdateBroadcastReceiver.Companion.getUpdateDelay(context), 1000);
    }
}
