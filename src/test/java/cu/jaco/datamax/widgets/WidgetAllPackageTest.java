/*
 * Checks that the all-packages widget, given an account with one added package and a size of
 * minimum width 300 and maximum height 200, shows "Internet" as the first column's label and 50.00
 * MB in the second column, and hides the third. The test seeds the session's site, runs the
 * account update, creates the widget through Robolectric's shadow widget manager, sets its size
 * options, then asks the app to redraw its widgets and polls until the second column has text.
 */
package cu.jaco.datamax.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.AppHelpersKt;

import cu.jaco.datamax.R;
import cu.jaco.datamax.services.SiteSession;
import cu.jaco.datamax.services.UpdateBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The widget of all packages: one column each, as many as the widget's width and the packages allow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetAllPackageTest {

    @Test
    public void twoPackagesFillTwoColumns() throws Exception {
        SiteSession session = new SiteSession(30 * 24 * SiteSession.HOUR).login();
        // 50L * 1024 * 1024 is 52,428,800 bytes, which the widget is expected to print as "50.00
        // MB" in column 2; the long literal keeps the product in long arithmetic.
        session.site.account(SiteSession.NUMBER).addPackage("Bolsa Correo", 50L * 1024 * 1024, 0, 0, 30 * 24 * SiteSession.HOUR);
        // The update runs before the widget exists and before the redraw below, which reads the
        // account with this package in it.
        UpdateBroadcastReceiver.Companion.update(session.context);
        session.keepOnlyWidgetProvider(WidgetAllPackage.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(session.context));
        int id = widgets.createWidget(WidgetAllPackage.class, R.layout.widget_all_package);
        Bundle size = new Bundle();
        // The number of columns follows the widget's width, so the size options are set before the
        // redraw; with two packages only columns 1 and 2 should show.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
        AppWidgetManager.getInstance(session.context).updateAppWidgetOptions(id, size);

        AppHelpersKt.updateWidgets(session.context, false);
        View widget = widgets.getViewFor(id);
        // The await result is not asserted; if the text never fills, the assertEquals lines below
        // fail instead.
        SiteSession.await(() -> ((TextView) widget.findViewById(R.id.package_left_2)).length() > 0);
        assertEquals("Internet", ((TextView) widget.findViewById(R.id.package_left_text_1)).getText().toString());
        // The amount and its unit sit in two separate views, so they are joined here with a space
        // before comparing.
        assertEquals("50.00 MB", ((TextView) widget.findViewById(R.id.package_left_2)).getText() + " " + ((TextView) widget.findViewById(R.id.package_left_unit_2)).getText());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.column_2).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.column_3).getVisibility());
        session.stop();
    }
}
