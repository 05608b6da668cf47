/*
 * Stand-in for NetGuard's custom.SingletonNotifications (eu.faircode.netguard, not served by any
 * registry): holds the NotificationsListener that the app registers at start (App) and that
 * ServiceSinkhole calls.
 */
package eu.faircode.netguard.custom;

public final class SingletonNotifications {
    private static final SingletonNotifications instance = new SingletonNotifications();

    // Set on the main thread, read by the service and by rule reloads on worker threads.
    private volatile NotificationsListener listener;

    public static SingletonNotifications getInstance() {
        return instance;
    }

    public void setNotificationsListener(NotificationsListener listener) {
        this.listener = listener;
    }

    public NotificationsListener getNotificationsListener() {
        return listener;
    }
}
