/*
 * Wraps the companion of the legacy WidgetSettingsFragment as a zero-argument Kotlin callable
 * reference to newInstance. SettingsPagerFragment passes it to the pager adapter for widget
 * settings when new designs are off.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LegacyWidgetFragmentFactory extends FunctionReference implements Function0 {
    public LegacyWidgetFragmentFactory(WidgetSettingsFragment.Companion companion) {
        super(0, companion);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // Reflection reports the companion class, not the fragment class, as the owner of
        // newInstance.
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
        return ((WidgetSettingsFragment.Companion)this.receiver).newInstance();
    }
}
