/*
 * Shows a two-step licence prompt. The first dialog says no licence is held and offers a buy
 * button. Accepting it builds a second dialog whose HTML help text is filled with a value
 * decrypted from a string resource, and whose listener is a MessageAction given that same value.
 * Cancelling the first dialog does nothing, and the checkbox state is ignored.
 */
package app.ui.action;

import android.content.Context;

import app.dialog2.CheckBoxDialog;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

public final class LicenceDialogViewModel extends ViewModel {
    public final void showLicenceDialog(Context context, ThemeModel themeModel) {
        String string = context.getString(R.string.licence);
        String string2 = context.getString(R.string.no_licence_text);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.no_licence_text)");
        String string3 = context.getString(R.string.buy);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.buy)");
        String string4 = context.getString(R.string.cancel);
        CheckBoxDialog.CheckBoxListener listener = new CheckBoxDialog.CheckBoxListener() {
            @Override // app.dialog2.CheckBoxDialog.CheckBoxListener
            public void onAccept(boolean z) {
                String number = context.getResources().getString(R.string.jaco_number);
                Intrinsics.checkNotNullExpressionValue(number, "context.resources.getString(R.string.contact_number)");
                // The decrypted value is computed once and used for both the help text and
                // MessageAction, so the two always agree.
                String decryptLicence = LicenceChecker.decryptLicence(number);
                CharSequence text = context.getText(R.string.licence_how_to);
                Intrinsics.checkNotNullExpressionValue(text, "context.getText(R.string.licence_how_to)");
                CharSequence formatHtml = AppHelpersKt.formatHtml(text, decryptLicence);
                String buyLicence = context.getString(R.string.buy_licence);
                String buy = context.getString(R.string.buy);
                Intrinsics.checkNotNullExpressionValue(buy, "context.getString(R.string.buy)");
                String cancel = context.getString(R.string.cancel);
                MessageAction buyLicenceListener = new MessageAction(decryptLicence, context);
                // The second dialog reuses the theme passed to showLicenceDialog.
                new CheckBoxDialog(context, themeModel, buyLicence, formatHtml, buy, cancel, buyLicenceListener).show();
            }

            @Override // app.dialog2.CheckBoxDialog.CheckBoxListener
            public void onCancel(boolean z) {
            }
        };
        new CheckBoxDialog(context, themeModel, string, string2, string3, string4, listener).show();
    }
}
