/*
 * Runs the app to look at it rather than to assert anything. startSites brings up MiCubacelSite
 * and PortalSite and publishes their base URLs as system properties before the test method runs.
 * start then resolves and builds the launcher activity, paints its window and any showing dialog
 * into one bitmap, saves that as a PNG and prints the visible texts gathered by collectTexts.
 * stopSites shuts both sites down once the class is done.
 */
package cu.jaco.datamax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import standin.cubacel.MiCubacelSite;
import standin.portal.PortalSite;

/**
 * The README's start command, not a test (surefire runs it only when asked by name):
 * starts the stand-in sites of stubs/ and points the app at them, lets Robolectric create App,
 * launches the activity that the manifest names for the launcher, as a launcher does, prints the
 * texts shown on the screen (a dialog on top included) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static MiCubacelSite cubacel;
    static PortalSite portal;

    @BeforeClass
    public static void startSites() throws Exception {
        cubacel = new MiCubacelSite();
        cubacel.start();
        portal = new PortalSite();
        portal.start();
        // The site URL and the login URL both point to the same server.
        System.setProperty("datamax.cubacel.url", cubacel.baseUrl());
        System.setProperty("datamax.cubacel.login.url", cubacel.baseUrl());
        System.setProperty("datamax.portal.url", portal.baseUrl());
    }

    @AfterClass
    public static void stopSites() {
        cubacel.stop();
        portal.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class is loaded by the name the package manager resolved, so whichever activity the
        // manifest marks for the launcher is the one started.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Idling lets posted work, such as showing a dialog, finish before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes the drawing real, and the qualifiers fix the size at 360 by
        // 640 dp with xhdpi's density factor of 2.
        int width = screen.getWidth(), height = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 128 out of 255 dims the activity by about half. The translation then centres
            // the dialog window: a 600 px wide dialog on a 720 px wide screen is shifted 60 px
            // right.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            collectTexts(window, texts);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + launcher.activityInfo.name + " (target/screen.png):\n" + texts);
    }

    public static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden or detached, so hidden subtrees
        // are skipped whole. TextView subclasses such as buttons add their text too, in
        // depth-first order, one line each, with empty texts left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
