/*
 * Checks that tapping the firewall widget toggles it. The first tap shows the enabled drawable,
 * stores true under "enabled" in the default shared preferences and starts ServiceSinkhole; the
 * second tap shows the disabled drawable, stores false and stops that service. Each tap builds the
 * widget's views afresh and inflates them into a throwaway FrameLayout. It then clicks the toggle,
 * runs the main looper's pending work and rebuilds the views to read the new icon.
 */
package cu.jaco.datamax.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import app.prefs.SharedPrefsHolder;

import cu.jaco.datamax.R;

import eu.faircode.netguard.ServiceSinkhole;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class WidgetFirewallTest {

    @After
    public void tearDown() {
        // ShadowVpnService keeps its prepare result statically, so it is reset after each test to
        // keep the null set below from reaching other tests.
        ShadowVpnService.reset();
    }

    /** Taps the widget as a launcher would and returns the drawable it shows afterwards. */
    private static int tap(Application app) {
        ImageView toggle = WidgetFirewall.instance.buildViews(app).apply(app, new FrameLayout(app)).findViewById(R.id.firewall_toggle);
        toggle.performClick();
        // Runs whatever the click posted to the main thread, so the views rebuilt next reflect the
        // toggled state.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView after = WidgetFirewall.instance.buildViews(app).apply(app, new FrameLayout(app)).findViewById(R.id.firewall_toggle);
        // getCreatedFromResId gives the drawable resource id the ImageView was loaded from, which
        // the test compares with R.drawable ids.
        return shadowOf(after.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapsTurnTheFirewallOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        // With a null prepare result, VpnService.prepare returns null, which Android uses to mean
        // the app already holds VPN consent, so no consent screen is needed.
        ShadowVpnService.setPrepareResult(null);
        // The holder is pointed at the app's default preferences so that the reads below and the
        // holder use the same store.
        SharedPrefsHolder.preferences = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences prefs = SharedPrefsHolder.preferences;

        assertEquals(R.drawable.firewall_enabled, tap(app));
        assertTrue(prefs.getBoolean("enabled", false));
        // getNextStartedService takes the earliest recorded started-service intent; after the
        // first tap it must name ServiceSinkhole.
        assertEquals(ServiceSinkhole.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertEquals(R.drawable.firewall_disabled, tap(app));
        assertFalse(prefs.getBoolean("enabled", true));
        // Likewise, the earliest recorded stopped-service intent must be ServiceSinkhole after the
        // second tap.
        assertEquals(ServiceSinkhole.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
