/*
 * When the buy dialog is accepted, inserts the stored code into the "*234*1*%s#" pattern and
 * passes the result to dialOrCall with false. For example, code 123 gives "*234*1*123#". The
 * checkbox state and cancel are ignored.
 */
package app.ui.licence;

import android.content.Context;

import app.dialog2.CheckBoxDialog;
import app.util.AppHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class UssdActivationListener implements CheckBoxDialog.CheckBoxListener {
    public final Context context;
    public final String ussdCode;

    public UssdActivationListener(Context context, String str) {
        this.context = context;
        this.ussdCode = str;
    }

    @Override // app.dialog2.CheckBoxDialog.CheckBoxListener
    public void onAccept(boolean z) {
        String format;
        Context context = this.context;
        format = String.format("*234*1*%s#", Arrays.copyOf(new Object[]{this.ussdCode}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        AppHelpersKt.dialOrCall(context, format, false);
    }

    @Override // app.dialog2.CheckBoxDialog.CheckBoxListener
    public void onCancel(boolean z) {
    }
}
