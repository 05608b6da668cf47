/*
 * Checks that DrawerActivity publishes a dynamic launcher shortcut for the last package bought in
 * AppSettings. Launching the shortcut's intent then opens the matching buy page, or leaves the
 * start screen when the package has no buy page. A logged-in SiteSession and an initialized
 * WorkManager are set up first, and the session is stopped at the end.
 */
package cu.jaco.datamax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.data.model.PackageCode;
import app.prefs.AppSettings;
import app.ui.discontinued.DiscontinuedFragment;
import app.ui.settings.pager.SettingsPagerFragment;

import cu.jaco.datamax.services.SiteSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher shortcut of the last package bought, and the buy page it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityShortcutTest {

    @Test
    public void theLastBuyBecomesAShortcutToItsBuyPage() throws Exception {
        SiteSession session = new SiteSession(30 * 24 * SiteSession.HOUR).login();
        // WorkManager is set up through its startup provider only when no earlier test in the
        // process has already done so.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider.class);
        AppSettings.INSTANCE.setLastBuy(PackageCode.INTERNET_1_GB);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ShortcutInfo shortcut = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        assertEquals("BUY_DYNAMIC_SHORTCUT", shortcut.getId());

        // The shortcut's own intent starts a fresh DrawerActivity, as the launcher would; idling
        // runs the fragment transaction it triggers.
        DrawerActivity opened = Robolectric.buildActivity(DrawerActivity.class, shortcut.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsPagerFragment buy = (SettingsPagerFragment) opened.getSupportFragmentManager().findFragmentById(R.id.container);
        // BUY_TYPE carries the value the mapping gives INTERNET_1_GB.
        assertEquals(5, buy.requireArguments().getInt("BUY_TYPE"));

        // The shortcut of a package that the mapping leaves out opens nothing: the start screen stands.
        AppSettings.INSTANCE.setLastBuy(PackageCode.LTE_14_GB);
        // updateShortcuts republishes from the new last buy without rebuilding the activity.
        activity.updateShortcuts();
        shortcut = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        opened = Robolectric.buildActivity(DrawerActivity.class, shortcut.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DiscontinuedFragment);
        session.stop();
    }
}
