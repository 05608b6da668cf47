package app.ui.licence;

import app.prefs.AppSettings;

import e.x.c.Intrinsics;

import k.o.t;

/**
 * Writes every Boolean it receives straight to AppSettings.setSendPlans.
 */
public final class AcceptLicenceObserver<T> implements t {
    public static final AcceptLicenceObserver INSTANCE = new AcceptLicenceObserver();

    @Override // k.o.t
    public void c(Object obj) {
        Boolean bool = (Boolean) obj;
        AppSettings appSettings = AppSettings.INSTANCE;
        Intrinsics.b(bool, "value");
        appSettings.setSendPlans(bool.booleanValue());
    }
}
