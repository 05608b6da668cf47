/*
 * Applies a colour choice picked from a list dialog, where one dialog index selects both a stored
 * colour value and its display name. The platform dialog click and the list dialog's selection
 * both end in onClick. It saves the value and the index to AppSettings, calls updateWidgets, and
 * posts the name to the view model's title.
 */
package app.state;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.dialog.ListDialog;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ColourChoiceClickListener implements DialogInterface.OnClickListener, ListDialog.ItemSelectListener {
    /**
     * colours and colourNames are both indexed by the dialog position, so they need the same
     * length and order; an index past either one throws.
     */
    public final int[] colours;
    public final List colourNames;
    public final ColourViewModel viewModel;
    public final View view;

    public ColourChoiceClickListener(ColourViewModel colourViewModel, int[] iArr, View view2, List list) {
        this.viewModel = colourViewModel;
        this.colours = iArr;
        this.view = view2;
        this.colourNames = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        AppSettings.INSTANCE.setWidgetPackage(this.colours[i2]);
        AppSettings.INSTANCE.setWidgetPackagePosition(i2);
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        AppHelpersKt.updateWidgets(context, false);
        ColourViewModel colourViewModel = this.viewModel;
        // postValue can be called off the main thread, but observers receive the name only on a
        // later main-thread pass.
        colourViewModel.title.postValue(this.colourNames.get(i2).toString());
    }

    // The modern list dialog reports the same choice
    @Override
    public final void onSelect(int position) {
        // onClick never reads its DialogInterface argument, so null is acceptable here.
        onClick(null, position);
    }
}
