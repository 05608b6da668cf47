/*
 * Wraps a WidgetSettingsFragment companion, from the legacy settings_widget package as imported
 * here, as a zero-argument Kotlin callable reference to newInstance. SettingsPagerFragment uses it
 * for widget settings when new designs are on.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class WidgetFragmentFactory extends FunctionReference implements Function0 {
    public WidgetFragmentFactory(WidgetSettingsFragment.Companion companion) {
        super(0, companion);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(WidgetSettingsFragment.Companion.class);
    }

    @Override
    public final String getName() {
        return "newInstance";
    }

    @Override
    public final String getSignature() {
        return "newInstance()Lcu/jaco/datamax/ui/legacy/micubacel/settings_widget/WidgetSettingsFragment;";
    }

    @Override
    public WidgetSettingsFragment invoke() {
        // Casts the bound receiver back to the companion and returns a new fragment on each call.
        return ((WidgetSettingsFragment.Companion)this.receiver).newInstance();
    }
}
