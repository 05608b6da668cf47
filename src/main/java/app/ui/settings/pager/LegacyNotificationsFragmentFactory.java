/*
 * Wraps the companion of the legacy NotificationsSettingsFragment as a zero-argument Kotlin
 * callable reference to newInstance. SettingsPagerFragment uses it to fill the settings page when
 * notification settings are opened with new designs off.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.legacy.micubacel.settings_notifications.NotificationsSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LegacyNotificationsFragmentFactory extends FunctionReference implements Function0 {
    public LegacyNotificationsFragmentFactory(NotificationsSettingsFragment.Companion companion) {
        super(0, companion);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(NotificationsSettingsFragment.Companion.class);
    }

    @Override
    public final String getName() {
        return "newInstance";
    }

    @Override
    public final String getSignature() {
        // JVM descriptor form, taking no parameters and returning the legacy fragment type. It has
        // to stay in step with the owner and name above for Kotlin reflection.
        return "newInstance()Lcu/jaco/datamax/ui/legacy/micubacel/settings_notifications/NotificationsSettingsFragment;";
    }

    @Override
    public NotificationsSettingsFragment invoke() {
        return ((NotificationsSettingsFragment.Companion)this.receiver).newInstance();
    }
}
