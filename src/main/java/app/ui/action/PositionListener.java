/*
 * Reacts to a tap on a segmented control. It stores the tapped segment's absolute position in
 * shared preferences under "lastPositionSegment". If that position indexes an entry of the
 * account's datos list, it asks the plans fragment to show that entry wrapped as a Plan.
 */
package app.ui.action;

import android.content.SharedPreferences;

import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.model.Plan;
import app.prefs.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public final class PositionListener<D> implements OnSegmentClickListener {
    public final PlansFragment plansFragment;
    public final AccountModel accountModel;

    public PositionListener(PlansFragment plansFragment, AccountModel accountModel) {
        this.plansFragment = plansFragment;
        this.accountModel = accountModel;
    }

    @Override // OnSegmentClickListener
    public final void onSegmentClick(SegmentViewHolder segment) {
        AppSettings appSettings = AppSettings.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(segment, "it");
        int position = segment.getAbsolutePosition();
        SharedPreferences sharedPreferences = AppSettings.preferences;
        // AppSettings.preferences must be set before any tap; when it is null, the path at the end
        // throws Kotlin's uninitialized-property exception.
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putInt("lastPositionSegment", position);
            // apply writes asynchronously, and the position is saved even when no plan is shown
            // afterwards.
            edit.apply();
            // Positions past the list end are saved but show nothing; for example, with 3 entries
            // a tap on position 3 stores 3 and returns.
            if (segment.getAbsolutePosition() < this.accountModel.datos.size()) {
                PlansFragment plansFragment = this.plansFragment;
                Object obj = this.accountModel.datos.get(segment.getAbsolutePosition());
                Intrinsics.checkNotNullExpressionValue(obj, "accountModel.datos[it.absolutePosition]");
                plansFragment.showPlan(new Plan((DataPackage) obj));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        // Not reached, because the call above always throws.
        throw null;
    }
}
