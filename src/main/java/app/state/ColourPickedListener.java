/*
 * Handles the result of a percentage slider dialog. Accepting stores the value as the widget alpha
 * in AppSettings, shows it with a localized percent suffix in the view model's percentLabel, and
 * calls updateWidgets. Cancelling changes nothing.
 */
package app.state;

import android.content.Context;
import android.view.View;

import app.dialog.SeekBarDialog;
import app.dialog2.SliderDialog;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColourPickedListener implements SliderDialog.SliderListener, SeekBarDialog.SeekBarListener {
    public final Context context;
    public final ColourViewModel viewModel;
    public final View view;

    public ColourPickedListener(ColourViewModel colourViewModel, Context context2, View view2) {
        this.viewModel = colourViewModel;
        this.context = context2;
        this.view = view2;
    }

    @Override // app.dialog2.SliderDialog.SliderListener
    public void onAccept(int i2) {
        AppSettings.INSTANCE.setWidgetAlpha(i2);
        ColourViewModel colourViewModel = this.viewModel;
        // For example, 40 becomes "40 " followed by the _percent string; setValue must run on the
        // main thread.
        colourViewModel.percentLabel.setValue(i2 + " " + this.context.getString(R.string._percent));
        Context context2 = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
        AppHelpersKt.updateWidgets(context2, false);
    }

    @Override // app.dialog2.SliderDialog.SliderListener
    public void onCancel() {
    }
}
