/*
 * Buys the first package from the classic buy page in two ways, against a local MiCubacelSite,
 * using helpers shared with BuyDataFragmentTest. The USSD choice must start a call carrying the
 * purchase code. The Mi Cubacel choice must buy on the site after the confirmation and lower the
 * account's balance.
 */
package app.buy.ui;

import static app.ui.adapter.BuyDataFragmentTest.NUMBER;
import static app.ui.adapter.BuyDataFragmentTest.acceptConfirmation;
import static app.ui.adapter.BuyDataFragmentTest.await;
import static app.ui.adapter.BuyDataFragmentTest.buyFirstPackage;
import static app.ui.adapter.BuyDataFragmentTest.openBuyPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.CookieStore;
import app.data.prefs.PreferencesStore;
import app.prefs.AppSettings;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cubacel.MiCubacelSite;

/** The classic buy page: its dialog's USSD choice calls the code and its Mi Cubacel choice buys on the site. */
@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {

    @Test
    public void classicChoicesReachTheirOwnWays() throws Exception {
        MiCubacelSite site = new MiCubacelSite();
        site.addAccount(NUMBER, "clave", 300, true);
        site.start();
        try {
            // Points the app's site and login URLs at the local server. The stores are then reset
            // so that no earlier session or preferences carry over.
            System.setProperty("datamax.cubacel.url", site.baseUrl());
            System.setProperty("datamax.cubacel.login.url", site.baseUrl());
            CookieStore.instance = null;
            PreferencesStore.instance = null;
            AppSettings.INSTANCE.setPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("DataMax", 0));
            DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
            // CALL_PHONE is granted so that the USSD choice can start its call intent.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            RecyclerView list = openBuyPage(activity, false);
            buyFirstPackage(list, R.id.ussd);
            Intent call = shadowOf(activity).getNextStartedActivity();
            // The USSD code travels as the scheme-specific part of the call URI.
            assertEquals("*133*1*4*1#", call.getData().getSchemeSpecificPart());

            buyFirstPackage(list, R.id.mi_cubacel);
            acceptConfirmation();
            String done = activity.getString(R.string.buy_successful);
            await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            // The account opened with 300, so 175.00 left means the site charged 125 for the
            // package.
            assertEquals(new BigDecimal("175.00"), site.account(NUMBER).balance());
        } finally {
            // Runs even after a failed assertion, so background requests finish before the server
            // stops.
            cu.jaco.datamax.services.SiteSession.awaitBackgroundWork();
            site.stop();
        }
    }
}
