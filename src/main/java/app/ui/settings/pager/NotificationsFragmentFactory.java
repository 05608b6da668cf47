/*
 * Wraps the companion of the new-design NotificationsSettingsFragment as a zero-argument Kotlin
 * callable reference to newInstance. SettingsPagerFragment passes it to the pager adapter when
 * notification settings are opened with new designs on.
 */
package app.ui.settings.pager;

import cu.jaco.datamax.ui.new_views.micubacel.settings_notifications.NotificationsSettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class NotificationsFragmentFactory extends FunctionReference implements Function0 {
    public NotificationsFragmentFactory(NotificationsSettingsFragment.Companion companion) {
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
        return "newInstance()Lcu/jaco/datamax/ui/new_views/micubacel/settings_notifications/NotificationsSettingsFragment;";
    }

    @Override
    public NotificationsSettingsFragment invoke() {
        // Each call builds a fresh fragment through the bound companion. The cast holds because
        // the constructor takes only this companion type.
        return ((NotificationsSettingsFragment.Companion)this.receiver).newInstance();
    }
}
