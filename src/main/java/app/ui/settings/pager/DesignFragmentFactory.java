/*
 * Wraps the companion of the new-design DesignSettingsFragment as a zero-argument Kotlin callable
 * reference to its newInstance method. SettingsPagerFragment hands it to the pager adapter when
 * the customization settings are opened with new designs on.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.new_views.micubacel.settings_design.DesignSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class DesignFragmentFactory extends FunctionReference implements Function0 {
    public DesignFragmentFactory(DesignSettingsFragment.Companion companion) {
        // Arity 0 matches Function0, and the companion becomes the bound receiver that invoke
        // later casts back.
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
        return "newInstance()Lcu/jaco/datamax/ui/new_views/micubacel/settings_design/DesignSettingsFragment;";
    }

    @Override
    public DesignSettingsFragment invoke() {
        return ((DesignSettingsFragment.Companion)this.receiver).newInstance();
    }
}
