/*
 * Handles a choice in a list dialog. The tapped position indexes optionIds for the update interval
 * to store and options for the label posted to the view model. Background update work is recreated
 * when auto-sync is on and cancelled otherwise. optionIds and options must line up with the
 * dialog's items, or the lookups go out of range.
 */
package app.notify;

import android.content.Context;
import android.content.DialogInterface;

import app.errors.LicenceChecker;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import java.util.GregorianCalendar;
import java.util.List;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsViewModel owner;
    public final int[] optionIds;
    public final Context context;
    public final List options;

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        AppSettings.INSTANCE.setUpdateInterval(optionIds[position]);
        // The position is kept too, so the dialog can show the same item as selected next time.
        AppSettings.INSTANCE.setUpdateTimePosition(position);
        if (AppSettings.INSTANCE.isAutoSync()) {
            GregorianCalendar expiryDate = LicenceChecker.expiryDate;
            // The false argument goes to createUpdateWork while the new interval is already saved.
            AppHelpersKt.createUpdateWork(context, false);
        } else {
            AppHelpersKt.cancelUpdateWork(context);
        }
        // postValue hands the label to the main thread later, so observers see it after onClick
        // returns.
        owner.messageText.postValue(options.get(position).toString());
    }

    public OptionClickListener(NotificationSettingsViewModel owner, int[] optionIds, Context context, List options) {
        this.owner = owner;
        this.optionIds = optionIds;
        this.context = context;
        this.options = options;
    }
}
