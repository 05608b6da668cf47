/*
 * Wraps the companion of the legacy DesignSettingsFragment as a zero-argument Kotlin callable
 * reference to its newInstance method. SettingsPagerFragment passes it to the pager adapter when
 * customization settings are opened with new designs turned off.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.legacy.micubacel.settings_design.DesignSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LegacyDesignFragmentFactory extends FunctionReference implements Function0 {
    public LegacyDesignFragmentFactory(DesignSettingsFragment.Companion companion) {
        super(0, companion);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DesignSettingsFragment.Companion.class);
    }

    @Override
    public final String getName() {
        return "newInstance";
    }

    @Override
    public final String getSignature() {
        return "newInstance()Lcu/jaco/datamax/ui/legacy/micubacel/settings_design/DesignSettingsFragment;";
    }

    @Override
    public DesignSettingsFragment invoke() {
        // Each call asks the companion for a new fragment. The cast holds because the constructor
        // accepts only this companion type as the receiver.
        return ((DesignSettingsFragment.Companion)this.receiver).newInstance();
    }
}
