/*
 * Writes each change of a notification switch into the app settings, with one observer per switch.
 * The type code fixed at construction decides which setting a Boolean value goes to. The three
 * shared instances are registered as mediator sources in BalanceViewModel, so each switch's value
 * lands in its own setting.
 */
package app.balance.home;

import app.prefs.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class BalanceObserver<T> implements Observer {
    public static final BalanceObserver PERMANENT = new BalanceObserver<>(0);
    public static final BalanceObserver ACTION = new BalanceObserver<>(1);
    public static final BalanceObserver EXPANDED = new BalanceObserver<>(2);
    public final int type;

    public BalanceObserver(int constant) {
        this.type = constant;
    }

    @Override
    public final void onChanged(Object param) {
        // Type 0 stores the permanent-notification flag, 1 the notification action flag and 2 the
        // expanded-notification flag. A null value fails the not-null check before any setting is
        // written.
        switch (this.type) {
            case 0:
                Boolean value = (Boolean) param;
                AppSettings helper = AppSettings.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(value, "value");
                helper.setShowPermanentNotification(value.booleanValue());
                return;
            case 1:
                Boolean value2 = (Boolean) param;
                AppSettings helper2 = AppSettings.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(value2, "value");
                helper2.setNotificationShowAction(value2.booleanValue());
                return;
            case 2:
                Boolean value3 = (Boolean) param;
                AppSettings helper3 = AppSettings.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(value3, "value");
                helper3.setShowExpandedNotification(value3.booleanValue());
                return;
            default:
                throw null;
        }
    }
}
