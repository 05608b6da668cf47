/*
 * Exercises DrawerActivity: which screen it starts on, how the navigation drawer swaps the
 * fragment in R.id.container or starts other activities, the two-press exit, and the feedback
 * dialog that ends in an email intent. Before each test the app's singletons are unbound so they
 * rebuild against the current application. select fires a drawer item and then idles the main
 * looper, because fragment transactions and dialogs land only once posted work runs; shown then
 * reads the container's fragment. installMailApp is also used by AppTest, which needs an email app
 * to resolve.
 */
package cu.jaco.datamax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.databinding.FormBinding;
import app.dialog2.CubaDataDialog;
import app.dialog2.FeedbackDialog;
import app.firewall.ui.FirewallFragment;
import app.model.ThemeStyle;
import app.prefs.AppSettings;
import app.settings.PortalPreferences;
import app.settings.SettingsStore;
import app.ui.appbar.PortalElvetixFragment;
import app.ui.discontinued.DiscontinuedFragment;

import cu.jaco.datamax.services.SiteSession;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /** Robolectric keeps the app's singletons between tests: bind them afresh, as a new process does. */
    @Before
    public void freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // AppSettings is rebound to this application's preferences rather than nulled like the
        // other singletons.
        SiteSession.freshSettings(app);
        CookieStore.instance = null;
        PreferencesStore.instance = null;
        PortalPreferences.instance = null;
        SettingsStore.instance = null;
    }

    /** An email app that takes mailto: links and messages with attachments. */
    public static void installMailApp() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // addIntentFilterForActivity needs the activity known to the package manager, so it is
        // added first; a repeat call leaves an existing one as it is.
        packages.addActivityIfNotPresent(mail);
        // One filter takes SENDTO with a mailto: address and the other two take SEND and
        // SEND_MULTIPLE of message/rfc822, so the activity resolves whichever of these forms the
        // app builds.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, mailto);
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
            IntentFilter attached = new IntentFilter(action);
            attached.addCategory(Intent.CATEGORY_DEFAULT);
            attached.addDataType("message/rfc822");
            packages.addIntentFilterForActivity(mail, attached);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(DrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void select(DrawerActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction fires the drawer's item listener as a tap would; the idle
        // afterwards lets the fragment swap or started activity take effect.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void startsOnTheNoticeAndTheDrawerOpensEachScreen() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        idle();
        assertTrue(shown(activity) instanceof DiscontinuedFragment);
        // Theme position 2 is expected to map to ThemeStyle.DARK_BLUE, and updateTheme recolours
        // the drawer title in place.
        AppSettings.INSTANCE.setThemeSettingsPosition(2);
        activity.updateTheme();
        idle();
        TextView drawerTitle = activity.findViewById(R.id.drawer_title);
        assertEquals(ThemeStyle.DARK_BLUE.getTextsColor(), drawerTitle.getCurrentTextColor());
        // The first start has already cleared firstRunDiscontinued and shown the CubaDataDialog
        // notice; accepting it stores showDatosCubaAlert as false.
        assertFalse(AppSettings.INSTANCE.getPreferences().getBoolean("firstRunDiscontinued", true));
        CubaDataDialog notice = (CubaDataDialog) ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.accept_button).performClick();
        assertFalse(notice.isShowing());
        assertFalse(AppSettings.INSTANCE.getPreferences().getBoolean("showDatosCubaAlert", true));

        select(activity, R.id.nav_firewall);
        assertTrue(shown(activity) instanceof FirewallFragment);
        // Choosing the firewall also stores startIn as 1, the value that makes a later start open
        // FirewallFragment.
        assertEquals(1, AppSettings.INSTANCE.getStartIn());
        select(activity, R.id.nav_elvetix);
        assertTrue(shown(activity) instanceof PortalElvetixFragment);
        select(activity, R.id.nav_mi_cubacel);
        assertTrue(shown(activity) instanceof DiscontinuedFragment);
        select(activity, R.id.nav_about);
        // getNextStartedActivity takes each started intent in turn, so each menu item's activity
        // is checked right after its selection.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, R.id.nav_faq);
        assertEquals(FaqActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, R.id.nav_feedback);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void theIntentOrTheStoredSectionChoosesTheScreen() {
        // An ARG_OPEN_IN extra of 1 picks FirewallFragment even on a first run.
        Intent openFirewall = new Intent().putExtra("ARG_OPEN_IN", 1);
        assertTrue(shown(Robolectric.buildActivity(DrawerActivity.class, openFirewall).setup().get()) instanceof FirewallFragment);
        // firstRunDiscontinued is cleared so the start is no longer a first run and the stored
        // startIn decides; commit writes synchronously before the next activity reads it.
        AppSettings.INSTANCE.getPreferences().edit().putBoolean("firstRunDiscontinued", false).putInt("startIn", 1).commit();
        assertTrue(shown(Robolectric.buildActivity(DrawerActivity.class).setup().get()) instanceof FirewallFragment);
        AppSettings.INSTANCE.getPreferences().edit().putInt("startIn", 2).commit();
        assertTrue(shown(Robolectric.buildActivity(DrawerActivity.class).setup().get()) instanceof PortalElvetixFragment);
    }

    @Test
    public void backTwiceLeaves() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The first press only warns with the one_more_time toast; the second, right after it,
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.one_more_time), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackEndsInAnEmailCarryingTheDataFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installMailApp();
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        select(activity, R.id.nav_feedback);
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // The dialog's layout is data-bound, so its binding is found from the first child of the
        // dialog's content view.
        FormBinding form = DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        form.inputField.setText("It works");
        form.checkBox.setChecked(true);
        // The label view acts as the form's send control.
        form.labelView.performClick();

        Intent email = null;
        // The email intent appears only after work started by the click, so the loop idles and
        // polls for up to 200 rounds of 10 ms, about 2 s.
        for (int i = 0; i < 200 && email == null; i++) {
            Thread.sleep(10);
            idle();
            email = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        // The intent is aimed straight at the one mail app that installMailApp registered.
        assertEquals("org.example.mail", email.getPackage());
        assertEquals(activity.getString(R.string.feedback_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("It works", email.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The attachment is served under the app's file provider authority, and the file behind
        // it, feedback.info in the cache directory, holds AppSettings' lastUpdate serialized by
        // Gson.
        assertEquals("example.datamax.provider", files.get(0).getAuthority());
        File data = new File(app.getCacheDir(), "feedback.info");
        assertEquals(new Gson().toJson(AppSettings.INSTANCE.getLastUpdate()), new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void feedbackWithoutAnEmailAppStartsNothing() throws Exception {
        // No installMailApp here, so no activity takes the email intents.
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        select(activity, R.id.nav_feedback);
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        FormBinding form = DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        form.inputField.setText("It works");
        form.labelView.performClick();
        // Waits about 0.5 s, in 50 idled rounds, for any intent the click might start before
        // asserting that none came.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndFaqItsText() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText searches the whole window for the FAQ string; isShown checks that the
        // view and all its ancestors are visible.
        faq.getWindow().getDecorView().findViewsWithText(shown, faq.getString(R.string.faq_text), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.get(0).isShown());
    }
}
