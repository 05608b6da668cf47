package app.ui.licence;

import android.content.Context;

import app.errors.LicenceChecker;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import e.c0.j_2;
import e.x.c.Intrinsics;

import java.util.GregorianCalendar;
import java.util.List;

import k.o.b0;
import k.o.q_2;
import k.o.s;

/**
 * Holds the dialog visibility and licence state for the licence screen.
 */
public final class LicenceViewModel extends b0 {
    public final s<Boolean> dialogVisible;
    public final s<Boolean> licenceValid;

    public LicenceViewModel() {
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;
        s<Boolean> visible = new s<>(Boolean.TRUE);
        this.dialogVisible = visible;
        // licenceValid starts from the stored send-plans setting, not from a fresh licence check.
        s<Boolean> sendPlans = new s<>(AppSettings.INSTANCE.isSendPlans());
        this.licenceValid = sendPlans;
        q_2 mediator = new q_2();
        mediator.m(sendPlans, AcceptLicenceObserver.INSTANCE);
        mediator.g(IgnoreLicenceObserver.INSTANCE);
    }

    /**
     * Text that passes the "Su licencia es" check and yields exactly two parts on a blank line
     * recurses on its second part. Otherwise the pieces around the licence URL decide the result.
     * Two or more pieces return the second, one piece returns itself, and no pieces return the
     * input.
     */
    public final String extractLicence(Context context, String str) {
        if (j_2.F(str, "Su licencia es", false, 2)) {
            List parts = j_2.z(str, new String[]{"\n\n"}, false, 0);
            if (parts.size() == 2) {
                return extractLicence(context, (String) parts.get(1));
            }
        }
        String string = context.getString(R.string.licence_url);
        Intrinsics.b(string, "getString(R.string.licence_url)");
        List licenceParts = j_2.z(str, new String[]{string}, false, 0);
        if (licenceParts.size() >= 2) {
            return (String) licenceParts.get(1);
        }
        if (!licenceParts.isEmpty()) {
            return (String) licenceParts.get(0);
        }
        return str;
    }
}
