/*
 * Holds the notification settings as LiveData seeded from AppSettings and writes changes back. A
 * MediatorLiveData is observed forever, which keeps it forwarding the three toggles to the
 * PreferenceObserver instances, and those save each value into AppSettings. showNotificationDialog
 * flips notificationsEnabled, first asking for confirmation when switching it off unless the user
 * opted out. toggleDismissed flips dismissed and stores the new value through PreferencesStore.
 */
package app.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.prefs.PreferencesStore;
import app.dialog2.CheckBoxDialog;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import java.util.GregorianCalendar;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsViewModel extends ViewModel {

    /**
     * Starts empty; OptionClickListener posts the label of the chosen update option here.
     */
    public final MutableLiveData<String> messageText;
    public final MutableLiveData<Boolean> visible;
    public final MutableLiveData<Boolean> notificationsEnabled;
    public final MutableLiveData<Boolean> alarmsEnabled;
    public final MutableLiveData<Boolean> vibrationEnabled;
    public final MutableLiveData<Boolean> dismissed;

    public NotificationSettingsViewModel() {
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;

        visible = new MutableLiveData<>(true);
        notificationsEnabled = new MutableLiveData<>(AppSettings.INSTANCE.isShowPermanentNotification());
        alarmsEnabled = new MutableLiveData<>(AppSettings.INSTANCE.isNotificationShowAction());
        vibrationEnabled = new MutableLiveData<>(AppSettings.INSTANCE.isShowExpandedNotification());
        dismissed = new MutableLiveData<>(false);
        new MutableLiveData<>(false);
        messageText = new MutableLiveData<>();

        // A MediatorLiveData only listens to its sources while it has an active observer, hence
        // observeForever below. Once active it also receives each source's initial value, so the
        // seeded settings are written straight back to AppSettings.
        MediatorLiveData<Object> preferencesObserver = new MediatorLiveData<>();
        preferencesObserver.addSource(notificationsEnabled, PreferenceObserver.notifyObserver);
        preferencesObserver.addSource(alarmsEnabled, PreferenceObserver.alarmObserver);
        preferencesObserver.addSource(vibrationEnabled, PreferenceObserver.vibrationObserver);
        preferencesObserver.observeForever(EmptyObserver.instance);
    }

    public final void showNotificationDialog(Context context) {
        // Asks for confirmation only when notifications are on, so the change would switch them
        // off, and the user has not ticked "don't show again". Otherwise it toggles directly. A
        // null value counts as false.
        if (Intrinsics.areEqual(notificationsEnabled.getValue(), true) && AppSettings.INSTANCE.isShowNotificationDialog()) {
            ThemeModel colorScheme = ThemeModel.Companion.resolve(context, null, null);
            String notification = context.getString(R.string.notification);
            String disableNotification = context.getString(R.string.notifications_message);
            String disableText = context.getString(R.string.disable);
            String cancelText = context.getString(R.string.cancel);
            String checkboxText = context.getString(R.string.not_show);
            CheckBoxDialog.CheckBoxListener confirmationListener = new CheckBoxDialog.CheckBoxListener() {
                @Override
                public void onAccept(boolean isChecked) {
                    // A ticked box means the dialog should not show again, so the stored flag is
                    // the inverse.
                    AppSettings.INSTANCE.setShowNotificationDialog(!isChecked);
                    // Accepting disables: true becomes false.
                    notificationsEnabled.setValue(!Intrinsics.areEqual(notificationsEnabled.getValue(), true));
                }

                @Override
                public void onCancel(boolean isChecked) {
                    AppSettings.INSTANCE.setShowNotificationDialog(!isChecked);
                    // Cancelling sets the value to what it already is, which keeps notifications
                    // on; the setValue still reaches PreferenceObserver and rewrites the same
                    // setting.
                    notificationsEnabled.setValue(Intrinsics.areEqual(notificationsEnabled.getValue(), true));
                }
            };
            CheckBoxDialog checkBoxDialog = new CheckBoxDialog(context, colorScheme, notification, disableNotification, disableText, cancelText, checkboxText, confirmationListener);
            checkBoxDialog.show();
        } else {
            // Null or false becomes true; true becomes false.
            notificationsEnabled.setValue(!Intrinsics.areEqual(notificationsEnabled.getValue(), true));
        }
    }

    public final void toggleDismissed(View view) {
        Context context = view.getContext();
        // Lazily creates the shared preferences singleton
        if (PreferencesStore.instance == null) {
            PreferencesStore created = new PreferencesStore();
            PreferencesStore.instance = created;
            // A new store has no preferences yet, so it opens the private (mode 0) preferences
            // file through the view's context.
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("mi.cubacel.prefs", 0);
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        // Re-read from the static field so the path is the same whether or not the store was just
        // created.
        PreferencesStore preferences = PreferencesStore.instance;
        if (preferences == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        // Null counts as false, so the first toggle sets dismissed to true.
        dismissed.setValue(!Intrinsics.areEqual(dismissed.getValue(), true));
        // Saves the new dismissed state as the store's Wi-Fi flag.
        preferences.setCanUseWifi(Intrinsics.areEqual(dismissed.getValue(), true));
    }
}
