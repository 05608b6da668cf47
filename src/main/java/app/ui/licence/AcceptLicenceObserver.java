/*
 * Copies each Boolean it receives into AppSettings as the send-plans flag. One shared instance is
 * used, and a null value fails the not-null check and throws.
 */
package app.ui.licence;

import app.prefs.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class AcceptLicenceObserver<T> implements Observer {
    public static final AcceptLicenceObserver INSTANCE = new AcceptLicenceObserver();

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        AppSettings appSettings = AppSettings.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(bool, "value");
        appSettings.setSendPlans(bool.booleanValue());
    }
}
