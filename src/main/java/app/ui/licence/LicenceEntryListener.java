/*
 * Receives the outcome of a licence entry dialog. On accept, extractLicence reduces the entered
 * text to the licence part, which goes to LicenceChecker.activateLicence; only a true result
 * touches dialogVisible. On cancel, it offers to buy a licence through a checkbox dialog. That
 * dialog's HTML help text is filled with a value decrypted from a string resource, and its accept
 * action dials that value through UssdActivationListener.
 */
package app.ui.licence;

import android.content.Context;
import android.view.View;

import app.dialog2.CheckBoxDialog;
import app.dialog2.LicenceDialog;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class LicenceEntryListener implements LicenceDialog.LicenceListener, app.dialog.LicenceDialog.LicenceDialogListener {
    /**
     * Theme used only for the buy dialog built on cancel.
     */
    public final ThemeModel account;
    public final LicenceViewModel viewModel;
    public final View view;

    public LicenceEntryListener(LicenceViewModel licenceViewModel, View view2, ThemeModel themeModel) {
        this.viewModel = licenceViewModel;
        this.view = view2;
        this.account = themeModel;
    }

    @Override // app.dialog2.LicenceDialog.LicenceListener
    public void onAccept(String str) {
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        LicenceViewModel licenceViewModel = this.viewModel;
        Context context2 = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
        // Both contexts come from the same view. A false result leaves dialogVisible untouched,
        // while a true one calls setValue, which notifies observers even though the value already
        // starts as true.
        if (LicenceChecker.activateLicence(context, licenceViewModel.extractLicence(context2, str))) {
            this.viewModel.dialogVisible.setValue(Boolean.TRUE);
        }
    }

    @Override // app.dialog2.LicenceDialog.LicenceListener
    public void onCancel() {
        LicenceViewModel licenceViewModel = this.viewModel;
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        ThemeModel themeModel = this.account;
        String string = context.getResources().getString(R.string.jaco_number);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.contact_number)");
        // The decrypted value feeds both the help text and the dial action, so the number shown
        // matches the one dialled.
        String decryptLicence = LicenceChecker.decryptLicence(string);
        CharSequence text = context.getText(R.string.licence_how_to);
        Intrinsics.checkNotNullExpressionValue(text, "context.getText(R.string.licence_how_to)");
        CharSequence formatHtml = AppHelpersKt.formatHtml(text, decryptLicence);
        String string2 = context.getString(R.string.buy_licence);
        String string3 = context.getString(R.string.buy);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.buy)");
        String string4 = context.getString(R.string.cancel);
        new CheckBoxDialog(context, themeModel, string2, formatHtml, string3, string4, new UssdActivationListener(context, decryptLicence)).show();
    }
}
