/*
 * Writes one notification toggle into AppSettings each time its LiveData changes. Three shared
 * instances, chosen by id, cover the permanent notification (0), the notification action (1) and
 * the expanded notification (2). NotificationSettingsViewModel attaches all three to its mediator.
 */
package app.notify;

import androidx.lifecycle.Observer;

import app.prefs.AppSettings;

public final class PreferenceObserver<T> implements Observer<T> {
    public static final PreferenceObserver<Boolean> notifyObserver;
    public static final PreferenceObserver<Boolean> alarmObserver;
    public static final PreferenceObserver<Boolean> vibrationObserver;
    public final int id;

    static {
        notifyObserver = new PreferenceObserver<>(0);
        alarmObserver = new PreferenceObserver<>(1);
        vibrationObserver = new PreferenceObserver<>(2);
    }

    public PreferenceObserver(int id) {
        this.id = id;
    }

    @Override
    public final void onChanged(T t) {
        switch (id) {
            case 0: {
                // A null value would throw a NullPointerException while unboxing; the same applies
                // in the other two branches.
                boolean it = ((Boolean) t).booleanValue();
                AppSettings.INSTANCE.setShowPermanentNotification(it);
                return;
            }
            case 1: {
                boolean it = ((Boolean) t).booleanValue();
                AppSettings.INSTANCE.setNotificationShowAction(it);
                return;
            }
            case 2: {
                boolean it = ((Boolean) t).booleanValue();
                AppSettings.INSTANCE.setShowExpandedNotification(it);
                return;
            }
        }
        // Reached only for an id outside 0 to 2, and throws a NullPointerException.
        throw null;
    }
}
