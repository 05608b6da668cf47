/*
 * Runs the licence flow end to end under Robolectric. A made-up key goes in through a deep link
 * and through the licence dialog of both the classic and the modern settings page. Each path must
 * show the refusal toast and leave the paid token empty. The helpers open the settings pager
 * through the buy intent, turn to its settings tab, read the dialog's texts and type a key into
 * it. A second test checks how LicenceViewModel cuts the key out of a pasted message.
 */
package app.ui.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.EditFormBinding2;
import app.databinding.LicenceBinding;
import app.databinding.LicenceBinding2;
import app.prefs.AppSettings;
import app.ui.settings.pager.SettingsPagerFragment;
import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.DrawerActivityTest;
import cu.jaco.datamax.R;
import cu.jaco.datamax.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    /**
     * Every key entered in these tests is this fixed string, and every path must reject it.
     */
    static final String MADE_UP_KEY = "QUJDREVGR0hJSktMTU5PUA==";

    /**
     * Reuses the reset from DrawerActivityTest so each test starts from the same process state.
     */
    @Before
    public void freshProcess() {
        new DrawerActivityTest().freshProcess();
    }

    /**
     * Precondition: the accept button sits inside an EditFormBinding2 layout, otherwise
     * findBinding gives null. Idling the main looper afterwards runs whatever the click posted, so
     * the toast exists before the caller asserts.
     */
    static void enterKey(Dialog dialog) {
        View accept = dialog.findViewById(R.id.accept_button);
        EditFormBinding2 form = DataBindingUtil.findBinding(accept);
        form.editField.setText(MADE_UP_KEY);
        accept.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog's texts from top to bottom, as they are shown: title, message with the expiry date, buttons. */
    static void assertReads(Dialog dialog) {
        // collectTexts writes each text followed by a line break, and split drops the trailing
        // empty piece, so a dialog with four texts gives exactly four entries.
        StringBuilder shown = new StringBuilder();
        StartApp.collectTexts(dialog.getWindow().getDecorView(), shown);
        List<String> texts = List.of(shown.toString().split("\n"));
        assertEquals(4, texts.size());
        assertEquals(List.of("Licencia", "Aceptar", "Comprar"), List.of(texts.get(0), texts.get(2), texts.get(3)));
        // The message only has to end in a date of the form dd/MM/yyyy; the words before it are
        // not checked.
        assertTrue(texts.get(1), texts.get(1).matches(".*\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Aceptar", ((TextView) dialog.findViewById(R.id.accept_button)).getText().toString());
    }

    /** Opens the pager as the buy shortcut does and turns to the settings tab, in the design asked for. */
    static Fragment settingsTab(boolean newDesigns) {
        // The design flag is set before the activity is built, so the fragments created during
        // setup() use the chosen layouts.
        AppSettings.INSTANCE.setNewDesigns(newDesigns);
        // The buy action with type 0 makes the activity start on the settings pager, which the
        // cast below relies on.
        Intent buy = new Intent("example.datamax.BUY_ACTION").putExtra("BUY_TYPE", 0);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class, buy).setup().get();
        SettingsPagerFragment pager = (SettingsPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) pager.requireView().findViewById(R.id.viewpager)).setCurrentItem(3);
        // Index 3 is the settings tab; the idle lets the ViewPager attach that page's fragment
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is matched by simple class name, so the same search finds it under either
        // design; null comes back when no such page is attached.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().equals("SettingsFragment")) return page;
        }
        return null;
    }

    @Test
    public void aMadeUpKeyIsRefusedByTheDeepLinkAndBothDialogs() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://datamax.example/" + MADE_UP_KEY))).setup().get();
        String refused = activity.getString(R.string.license_incorrect);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.INSTANCE.getPaidToken());
        // The trial ended on 20 August 2020: without a key the app is not licensed.
        assertFalse(app.errors.LicenceChecker.INSTANCE.isLicenceValid());

        // The classic page binds LicenceBinding and opens the licence dialog from its subtitle
        // row.
        LicenceBinding classic = DataBindingUtil.getBinding(settingsTab(false).requireView());
        classic.subtitleView.performClick();
        assertReads(ShadowDialog.getLatestDialog());
        // Clearing the recorded toasts means the next assertion sees only the toast from this key
        // entry, not the earlier deep-link one.
        ShadowToast.reset();
        enterKey(ShadowDialog.getLatestDialog());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The modern page binds LicenceBinding2 and opens the same dialog from its licence row.
        LicenceBinding2 modern = DataBindingUtil.getBinding(settingsTab(true).requireView());
        modern.licenceRow.performClick();
        assertReads(ShadowDialog.getLatestDialog());
        ShadowToast.reset();
        enterKey(ShadowDialog.getLatestDialog());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.INSTANCE.getPaidToken());

        // The purchase step decrypts R.string.jaco_number, which is empty: it fails and dials nothing.
        modern.licenceRow.performClick();
        // In this dialog the cancel_button is the buy button.
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button);
        // The exception reaches performClick, and no started activity is recorded afterwards, so
        // no dial intent went out.
        assertThrows(Exception.class, buy::performClick);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theKeyIsTakenFromTheLicenceMessage() {
        // The activity is built only so that the licence URL string can be resolved.
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        String url = activity.getString(R.string.licence_url);
        LicenceViewModel model = new LicenceViewModel();
        // The key is whatever follows the licence URL. Text before the URL is dropped, and a bare
        // key comes back unchanged.
        assertEquals("KEY", model.extractLicence(activity, "Su licencia es:\n\n" + url + "KEY"));
        assertEquals("KEY", model.extractLicence(activity, url + "KEY"));
        assertEquals("KEY", model.extractLicence(activity, "KEY"));
    }
}
