package app.ui.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.EditFormBinding2;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    static final String MADE_UP_KEY = "QUJDREVGR0hJSktMTU5PUA==";

    static void enterKey(Dialog dialog) {
        EditFormBinding2 form = DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        form.editField.setText(MADE_UP_KEY);
        dialog.findViewById(R.id.accept_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMadeUpKeyIsRefusedByTheDeepLinkAndBothDialogs() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://datamax.example/" + MADE_UP_KEY))).setup().get();
        String refused = activity.getString(R.string.license_incorrect);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.INSTANCE.getPaidToken());

        ThemeModel theme = ThemeModel.resolve(activity, null, null);
        View row = activity.findViewById(R.id.container);
        LicenceViewModel model = new LicenceViewModel();
        new app.dialog2.LicenceDialog(activity, theme, "", "", "OK", "Buy", new LicenceEntryListener(model, row, theme)).show();
        ShadowToast.reset();
        enterKey(ShadowDialog.getLatestDialog());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        new app.dialog.LicenceDialog(activity, theme, "", "", "OK", "Buy", new LicenceEntryListener(model, row, theme)).show();
        ShadowToast.reset();
        enterKey(ShadowDialog.getLatestDialog());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("", AppSettings.INSTANCE.getPaidToken());

        // The purchase step decrypts R.string.jaco_number, which is empty: it fails and dials nothing.
        new app.dialog2.LicenceDialog(activity, theme, "", "", "OK", "Buy", new LicenceEntryListener(model, row, theme)).show();
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button);
        assertThrows(Exception.class, buy::performClick);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theKeyIsTakenFromTheLicenceMessage() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        String url = activity.getString(R.string.licence_url);
        LicenceViewModel model = new LicenceViewModel();
        assertEquals("KEY", model.extractLicence(activity, "Su licencia es:\n\n" + url + "KEY"));
        assertEquals("KEY", model.extractLicence(activity, url + "KEY"));
        assertEquals("KEY", model.extractLicence(activity, "KEY"));
    }
}
