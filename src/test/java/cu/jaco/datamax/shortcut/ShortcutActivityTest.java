/*
 * Checks that starting ShortcutActivity with the update action finishes it at once, and that,
 * against a logged-in SiteSession, a stored account model carrying the session's number then
 * appears.
 */
package cu.jaco.datamax.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.data.prefs.PreferencesStore;

import cu.jaco.datamax.services.SiteSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The static "update" shortcut: its activity forces a refresh of the stored account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortcutActivityTest {

    @Test
    public void updateShortcutRefreshesTheAccount() throws Exception {
        // The session's argument is thirty days, counted in SiteSession.HOUR units.
        SiteSession session = new SiteSession(30 * 24 * SiteSession.HOUR).login();
        // setup() drives the activity through create, start and resume, so isFinishing is true
        // only if it called finish during those steps.
        assertTrue(Robolectric.buildActivity(ShortcutActivity.class, new Intent("cu.jaco.datamax.UPDATE_ACTION")).setup().get().isFinishing());
        // The account may be stored some time after the activity finished, so the check polls
        // through SiteSession.await rather than reading it once.
        assertTrue(SiteSession.await(() -> PreferencesStore.instance.getAccountModel() != null));
        assertEquals(SiteSession.NUMBER, PreferencesStore.instance.getAccountModel().num);
        session.stop();
    }
}
