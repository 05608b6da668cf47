/*
 * Holds the balance screen's switch states as LiveData, together with the dialog logic around
 * them. The three notification switches start from the app settings. A mediator that is observed
 * forever writes every value they take back through the matching BalanceObserver.
 * showNotificationDialog toggles the notifications switch, asking first when it is on and the
 * dialog is still enabled. onSwitchClick toggles the expanded flag and mirrors it into the
 * preference store's Wi-Fi setting. lastMessage is filled by BalanceItemListener.
 */
package app.balance.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.data.prefs.PreferencesStore;
import app.dialog.ConfirmDialog;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import java.util.GregorianCalendar;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class BalanceViewModel extends ViewModel {
    /**
     * Starts true; none of this class's methods change it.
     */
    public final MutableLiveData<Boolean> saldoVisible;
    public final MutableLiveData<Boolean> notificationsEnabled;
    public final MutableLiveData<Boolean> autoRefreshEnabled;
    public final MutableLiveData<Boolean> balanceHidden;
    public final MutableLiveData<Boolean> expanded;
    public final MutableLiveData<String> lastMessage;

    public BalanceViewModel() {
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;
        Boolean valueOf = Boolean.TRUE;
        this.saldoVisible = new MutableLiveData<>(valueOf);
        AppSettings helper = AppSettings.INSTANCE;
        this.notificationsEnabled = new MutableLiveData<>(helper.isShowPermanentNotification());
        // Starts from the notification-action setting and is written back to it through the ACTION
        // observer.
        this.autoRefreshEnabled = new MutableLiveData<>(helper.isNotificationShowAction());
        // Starts from the expanded-notification setting and is written back to it through the
        // EXPANDED observer.
        this.balanceHidden = new MutableLiveData<>(helper.isShowExpandedNotification());
        Boolean valueOf2 = Boolean.FALSE;
        // Always starts false, whatever the preference store holds; onSwitchClick is what changes
        // it.
        this.expanded = new MutableLiveData<>(valueOf2);
        new MutableLiveData<>(valueOf2);
        // Starts empty. BalanceItemListener fills it with postValue, so the value may come from a
        // background thread and reaches observers on the main thread.
        this.lastMessage = new MutableLiveData<>();

        // Store every switch change in the settings while the mediator is observed
        MediatorLiveData<Boolean> mediator = new MediatorLiveData<>();
        mediator.addSource(notificationsEnabled, BalanceObserver.PERMANENT);
        mediator.addSource(autoRefreshEnabled, BalanceObserver.ACTION);
        mediator.addSource(balanceHidden, BalanceObserver.EXPANDED);
        // The sources are only observed while the mediator is active, and this permanent observer
        // keeps it active for the view model's life. Because the sources already hold values,
        // their initial settings are delivered and stored once too. Nothing here removes the
        // observer.
        mediator.observeForever(NoOpObserver.INSTANCE);
    }

    /**
     * Toggles the notifications switch. When it is on and the settings still allow the dialog, a
     * confirmation dialog comes first: accept turns it off and cancel keeps it on. Otherwise the
     * switch flips at once, for example off becomes on.
     */
    public final void showNotificationDialog(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        Boolean enabled = this.notificationsEnabled.getValue();
        Boolean valueOf = Boolean.TRUE;
        if (Intrinsics.areEqual(enabled, valueOf) && AppSettings.INSTANCE.isShowNotificationDialog()) {
            ThemeModel resolve = ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6);
            String title = context.getString(R.string.notification);
            String message = context.getString(R.string.notifications_message);
            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.notifications_message)");
            String disable = context.getString(R.string.disable);
            String cancel = context.getString(R.string.cancel);
            String notShow = context.getString(R.string.not_show);
            ConfirmDialog.ConfirmationDialogListener listener = new ConfirmDialog.ConfirmationDialogListener() {
                @Override
                public void onCancel(int which, boolean checked) {
                    // A checked box means "do not show again", so it turns the dialog setting off.
                    // Cancel sets the current true value again; this still notifies observers and
                    // rewrites the setting.
                    AppSettings.INSTANCE.setShowNotificationDialog(!checked);
                    MutableLiveData<Boolean> notifications = BalanceViewModel.this.notificationsEnabled;
                    notifications.setValue(Intrinsics.areEqual(notifications.getValue(), Boolean.TRUE));
                }

                @Override
                public void onAccept(int which, boolean checked) {
                    AppSettings.INSTANCE.setShowNotificationDialog(!checked);
                    MutableLiveData<Boolean> notifications = BalanceViewModel.this.notificationsEnabled;
                    // Accept runs only when the switch was on, so this yields false.
                    notifications.setValue(!Intrinsics.areEqual(notifications.getValue(), Boolean.TRUE));
                }
            };
            // A fresh random int identifies each dialog shown.
            int dialogId = Random.Default.nextInt();
            new ConfirmDialog(context, resolve, title, message, disable, cancel, notShow, listener, dialogId).show();
        } else {
            MutableLiveData<Boolean> notifications = this.notificationsEnabled;
            // A null value counts as off, so null becomes true.
            notifications.setValue(!Intrinsics.areEqual(notifications.getValue(), valueOf));
        }
    }

    // Toggles the switch and stores its value in the preferences
    public final void onSwitchClick(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");

        // Access to preferences
        if (PreferencesStore.instance == null) {
            // Lazily creates the shared PreferencesStore on first use and binds it to the
            // preferences file opened in private mode (0). WifiDialogListener runs the same
            // sequence, so whichever runs first creates the instance.
            PreferencesStore created = new PreferencesStore();
            PreferencesStore.instance = created;
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("mi.cubacel.prefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026       MODE\n            )");
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context".toString());
            }
        }
        // Read back from the static field, so an instance created earlier by another caller is the
        // one used.
        PreferencesStore companion = PreferencesStore.instance;
        if (companion == null) {
            throw new IllegalStateException("Can't get instance with null context".toString());
        }

        MutableLiveData<Boolean> mutableLiveData = this.expanded;
        Boolean value = mutableLiveData.getValue();
        Boolean valueOf = Boolean.TRUE;
        // Flips the expanded flag, treating null as false, then stores the new value. For example,
        // false becomes true and canUseWifi is set to true.
        mutableLiveData.setValue(!Intrinsics.areEqual(value, valueOf));
        companion.setCanUseWifi(Intrinsics.areEqual(this.expanded.getValue(), valueOf));
    }
}
