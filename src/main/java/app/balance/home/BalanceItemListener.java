/*
 * Applies a choice from an interval list dialog. The picked position selects an amount from a
 * parallel array, and both the amount and the position are saved to the app settings. Background
 * update work is then rescheduled or cancelled according to the auto-sync flag, and the item's
 * label is posted to the view model.
 */
package app.balance.home;

import android.content.Context;

import app.dialog.ListDialog;
import app.errors.LicenceChecker;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import java.util.GregorianCalendar;
import java.util.List;

public final class BalanceItemListener implements ListDialog.ItemSelectListener {
    public final BalanceViewModel viewModel;
    public final int[] amounts;
    public final Context context;
    public final List<String> items;

    public BalanceItemListener(BalanceViewModel viewModel, int[] amounts, Context context, List<String> items) {
        this.viewModel = viewModel;
        this.amounts = amounts;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onSelect(int updateInterval) {
        AppSettings helper = AppSettings.INSTANCE;
        // The same position indexes both amounts and items, so the two lists must line up. For
        // example, position 2 stores amounts[2] and posts items.get(2); a position past either end
        // throws.
        helper.setUpdateInterval(this.amounts[updateInterval]);
        helper.setUpdateTimePosition(updateInterval);
        if (helper.isAutoSync()) {
            GregorianCalendar expiryDate = LicenceChecker.expiryDate;
            AppHelpersKt.createUpdateWork(this.context, false);
        } else {
            AppHelpersKt.cancelUpdateWork(this.context);
        }
        this.viewModel.lastMessage.postValue(this.items.get(updateInterval).toString());
    }
}
