package app.ui.action;

import android.content.SharedPreferences;

import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.model.Plan;
import app.prefs.AppSettings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the chosen segment's position, then opens the plan at that index when one exists.
 */
public final class PositionListener<D> implements p.a.a.a.a.b.i.a {
    public final PlansFragment plansFragment;
    public final AccountModel accountModel;

    public PositionListener(PlansFragment plansFragment, AccountModel accountModel) {
        this.plansFragment = plansFragment;
        this.accountModel = accountModel;
    }

    @Override // p.a.a.a.a.b.i.a
    public final void b(p.a.a.a.a.b.h.d segment) {
        AppSettings appSettings = AppSettings.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(segment, "it");
        int position = segment.c.b;
        SharedPreferences sharedPreferences = AppSettings.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            // The position is stored even when it has no matching entry, so the saved index can
            // exceed the current datos size.
            edit.putInt("lastPositionSegment", position);
            edit.apply();
            // An out-of-range position only skips opening a plan; the saved value is kept.
            if (segment.c.b < this.accountModel.datos.size()) {
                PlansFragment plansFragment = this.plansFragment;
                Object obj = this.accountModel.datos.get(segment.c.b);
                Intrinsics.checkNotNullExpressionValue(obj, "accountModel.datos[it.absolutePosition]");
                plansFragment.showPlan(new Plan((DataPackage) obj));
                return;
            }
            return;
        }
        // Reached only while AppSettings.preferences is null; nothing is saved or shown before
        // this exits by throwing.
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }
}
