/*
 * Licence screen state. dialogVisible starts true, and licenceValid starts from AppSettings'
 * send-plans flag. A MediatorLiveData forwards every licenceValid change to AcceptLicenceObserver,
 * which writes it back to AppSettings. observeForever keeps the mediator active without a
 * lifecycle owner, which is what makes that forwarding run. extractLicence pulls the licence code
 * out of pasted text.
 */
package app.ui.licence;

import android.content.Context;

import app.errors.LicenceChecker;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.GregorianCalendar;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class LicenceViewModel extends ViewModel {
    public final MutableLiveData<Boolean> dialogVisible;
    public final MutableLiveData<Boolean> licenceValid;

    public LicenceViewModel() {
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;
        MutableLiveData<Boolean> visible = new MutableLiveData<>(Boolean.TRUE);
        this.dialogVisible = visible;
        MutableLiveData<Boolean> sendPlans = new MutableLiveData<>(AppSettings.INSTANCE.isSendPlans());
        this.licenceValid = sendPlans;
        MediatorLiveData mediator = new MediatorLiveData();
        mediator.addSource(sendPlans, AcceptLicenceObserver.INSTANCE);
        mediator.observeForever(IgnoreLicenceObserver.INSTANCE);
    }

    /**
     * Text starting with "Su licencia es" that splits into exactly two blocks on a blank line is
     * reduced to its second block first. The text is then split on the licence_url string and the
     * part after the first occurrence is returned, so "A" + url + "XYZ" gives "XYZ". Text without
     * the url comes back whole.
     */
    public final String extractLicence(Context context, String str) {
        if (StringsKt.startsWith(str, "Su licencia es", false)) {
            List parts = StringsKt.split(str, new String[]{"\n\n"}, false, 0);
            if (parts.size() == 2) {
                return extractLicence(context, (String) parts.get(1));
            }
        }
        String string = context.getString(R.string.licence_url);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.licence_url)");
        List licenceParts = StringsKt.split(str, new String[]{string}, false, 0);
        if (licenceParts.size() >= 2) {
            return (String) licenceParts.get(1);
        }
        if (!licenceParts.isEmpty()) {
            return (String) licenceParts.get(0);
        }
        return str;
    }
}
