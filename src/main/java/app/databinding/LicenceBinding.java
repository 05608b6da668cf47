/*
 * Binds a LicenceViewModel (the item field) and a ThemeModel (the viewModel field) to a licence
 * screen. It observes two LiveData on the item: licenceValid in local slot 0 and dialogVisible in
 * slot 1. Their changes reach onFieldChange(), which sets dirty bits 1 and 2; setItem() sets 4,
 * setViewModel() sets 8 and invalidateAll() sets 16. executeBindings() reads and clears these bits
 * and refreshes only the views whose inputs changed. The switch is two-way bound to licenceValid,
 * the subtitle opens a LicenceDialog through onClick id 1, and the buy container toggles
 * licenceValid through id 2.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.dialog2.LicenceDialog;
import app.errors.LicenceChecker;
import app.generated.callback.ClickListener;
import app.model.ThemeModel;
import app.ui.licence.LicenceEntryListener;
import app.ui.licence.LicenceViewModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LicenceBinding extends ItemBinding2 implements ClickListener.ClickHandler {

    // Views
    public final NestedScrollView scrollView;
    public final LinearLayout buyContainer;
    public final SwitchCompat switchView;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final TextView licenceText;

    // Binding Listeners
    public final View.OnClickListener buyClickListener;
    public final View.OnClickListener updateClickListener;
    /**
     * Inverse half of the switch binding: when the switch is toggled, it writes isChecked() into
     * item.licenceValid, and does nothing if the item or that LiveData is null. The change comes
     * back as dirty bit 1, and setChecked with an equal value leaves the switch as it is.
     */
    public androidx.databinding.InverseBindingListener checkListener = new androidx.databinding.InverseBindingListener() {@Override public void onChange() {boolean checked = switchView.isChecked();LicenceViewModel licence = LicenceBinding.this.item;int zero = 0;
            if ((licence != null ? 1 : zero) != 0) {androidx.lifecycle.MutableLiveData<Boolean> licenceValid = licence.licenceValid;if ((licenceValid != null ? 1 : zero) != 0) {licenceValid.setValue(checked);
            } } }};

    // Bind Data
    public long dirtyFlags = -1L;

    // Init Visual Items
    public LicenceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots, indices 0 to 13. viewIds puts view_layout at 13, the LinearLayout handed to
        // the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    // Bindings are mapped once and shared by the super call and the view fields
    private LicenceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 2, (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[12], (TextView) bindings[3], (LinearLayout) bindings[13], (TextView) bindings[7]);
        // The superclass was given a local field count of 2, matching the two LiveData slots
        // registered in executeBindings().
        titleView.setTag(null);
        subtitleView.setTag(null);
        detailView.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag((Object)null);
        licenceText = (TextView) bindings[10];
        licenceText.setTag((Object)null);
        switchView = (SwitchCompat) bindings[11];
        switchView.setTag((Object)null);
        divider1 = (View) bindings[2];
        divider1.setTag((Object)null);
        divider2 = (View) bindings[4];
        divider2.setTag((Object)null);
        divider3 = (View) bindings[6];
        divider3.setTag((Object)null);
        divider4 = (View) bindings[8];
        divider4.setTag((Object)null);
        buyContainer = (LinearLayout) bindings[9];
        buyContainer.setTag((Object)null);
        summaryView.setTag((Object)null);
        footerView.setTag((Object)null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding,this);
        // ClickListener forwards clicks to onClick() with the id given here: 2 for the buy
        // container and 1 for the subtitle. executeBindings() attaches them on the full rebind, so
        // they must exist before invalidateAll().
        updateClickListener = new ClickListener(this, 2);
        buyClickListener = new ClickListener(this, 1);
        // Replaces the -1 from the field initializer with bit 16 alone and requests the first
        // pass.
        invalidateAll();
    }

    /**
     * Dispatches on the id each ClickListener carries; an id other than 1 or 2 does nothing, and
     * so does a click while item is null.
     */
    @Override
    public final void onClick(int viewId, View view) {
        boolean licenceValid = true;
        int zero = 0;
        LicenceViewModel conditions;
        if (viewId != 1) {
            if (viewId == 2) {
                conditions = item;
                if ((conditions != null ? 1 : zero) != 0) {
                    androidx.lifecycle.MutableLiveData<Boolean> currentValue = conditions.licenceValid;
                    // Flips the value: only a current value of true becomes false, so both false
                    // and null (never set) become true.
                    licenceValid = !kotlin.jvm.internal.Intrinsics.areEqual((Boolean)currentValue.getValue(), (Object)Boolean.valueOf(licenceValid));
                    currentValue.setValue(licenceValid);
                }
            }

        } else {
            // Theme and item are read at click time, so the dialog uses whatever was last set, not
            // what the last binding pass used.
            ThemeModel theme = viewModel;
            conditions = item;
            if ((conditions != null ? 1 : 0) != 0) {
                conditions.getClass();
                // A null view or theme makes the Kotlin null check throw a NullPointerException
                // naming that parameter.
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                if (theme == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "theme");
                    throw null;
                }
                String title = view.getContext().getString(R.string.licence_update);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "view.context.getString(R.string.licence_update)");
                String formatstring = "dd/MM/yyyy";
                // Locale.ENGLISH fixes the digits of the dd/MM/yyyy date whatever the device
                // locale is.
                SimpleDateFormat formatter = new SimpleDateFormat(formatstring, Locale.ENGLISH);
                GregorianCalendar calendar = new GregorianCalendar();
                // The same expiry time is read again below for the day count.
                calendar.setTimeInMillis(LicenceChecker.getExpiryTime());
                Context it = view.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "view.context");
                String formatstring2 = view.getContext().getString(R.string.licence);
                String label = "";
                // DAYS.convert truncates toward zero. An expiry 400 days ahead gives 400 and
                // leaves the label empty. An expiry 30 days ahead, or any past expiry (a negative
                // count), passes and fills the label when dialogVisible holds true. A null
                // dialogVisible value counts as false.
                if (TimeUnit.DAYS.convert(LicenceChecker.getExpiryTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS) <= 365 && kotlin.jvm.internal.Intrinsics.areEqual((Boolean)((LicenceViewModel)conditions).dialogVisible.getValue(), (Object)true)) {

                    // Builds the label from the licence_update string and the expiry date
                    // formatted as dd/MM/yyyy.
                    label = common.util.text.outline.Helper.format(new Object[]{formatter.format(calendar.getTime())}, 1, title, "java.lang.String.format(this, *args)");
                }

                String ok = view.getContext().getString(R.string.accept);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ok, "view.context.getString(R.string.accept)");
                String cancel = view.getContext().getString(R.string.buy);
                // The entry listener receives the item, the clicked view and the theme. The dialog
                // also gets the context, the licence title, the label, and the accept and buy
                // texts in that order.
                LicenceEntryListener formatstring3 = new LicenceEntryListener(conditions, view, theme);
                (new LicenceDialog(it, theme, formatstring2, label, ok, cancel, formatstring3)).show();
            }
        }
    }

    @Override
    public void executeBindings() {
        boolean licenceValid = false;
        int textColor = 0;

        // Bind Values
        long flags;
        // Snapshot and clear under the lock, so a LiveData change or setter call arriving mid-pass
        // keeps its bit for the next pass.
        synchronized(this){flags = dirtyFlags;dirtyFlags = 0L;}
        LicenceViewModel viewModel = item;
        ThemeModel theme = this.viewModel;

        boolean isUpdated = false;

        String label = "";
        // 23 is bits 1, 2, 4 and 16: a LiveData change, a new item or a full rebind means the item
        // values must be read again.
        if ((23L & flags) != 0L) {
            LiveData<Boolean> licenceState = null;
            // 21 is bits 1, 4 and 16. Re-registering slot 0 moves the observer to the current
            // item's licenceValid, or drops it when that is null. safeUnbox turns a null value
            // into false.
            if ((flags & 21L) != 0L) {
                licenceState = viewModel != null ? viewModel.licenceValid : null;
                updateLiveDataRegistration(0, licenceState);
                licenceValid = ViewDataBinding.safeUnbox(licenceState != null ? (Boolean) licenceState.getValue() : null);
            }

            // 22 is bits 2, 4 and 16, the same rule for dialogVisible in slot 1.
            if ((flags & 22L) != 0L) {
                licenceState = viewModel != null ? viewModel.dialogVisible : null;
                updateLiveDataRegistration(1, licenceState);
                isUpdated = ViewDataBinding.safeUnbox(licenceState != null ? (Boolean) licenceState.getValue() : null);
                if ((flags & 22L) != 0L) {flags |= isUpdated ? 64L : 32L;
                }

                // A dialogVisible value of true shows update_licence; false or null shows get_pro.
                label = isUpdated ? subtitleView.getResources().getString(R.string.update_licence) : subtitleView.getResources().getString(R.string.get_pro);
            }

        }

        int phoneBackground = 0;
        int primaryDarkColor = 0;
        int emailBackground = 0;
        // 24 is bits 8 and 16, so a new item alone does not repaint colours. With no theme, all
        // four colours stay 0, fully transparent.
        if ((24L & flags) != 0L) {
            if (theme != null) {
                phoneBackground = theme.primary;
                primaryDarkColor = theme.getContrastColor();
                // The local names do not follow the colours: primary is the scroll background, the
                // contrast colour goes to the switch, the dark colour tints the panels, and texts
                // colours the text and dividers.
                emailBackground = theme.getPrimaryDarkColor();
                textColor = theme.texts;
            }

        }

        // Update Values
        if ((flags & 24L) != 0L) {
            this.titleView.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(titleView, emailBackground);
            this.subtitleView.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(subtitleView, emailBackground);
            this.detailView.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(detailView, emailBackground);
            this.scrollView.setBackground(new ColorDrawable(phoneBackground));
            this.licenceText.setTextColor(textColor);
            app.util.BindingAdapters.setSwitchColors(switchView, primaryDarkColor, textColor);
            this.divider1.setBackground(new ColorDrawable(textColor));
            this.divider2.setBackground(new ColorDrawable(textColor));
            this.divider3.setBackground(new ColorDrawable(textColor));
            this.divider4.setBackground(new ColorDrawable(textColor));
            app.util.BindingAdapters.setBackgroundTint(buyContainer, emailBackground);
            this.summaryView.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(summaryView, emailBackground);
            this.footerView.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(footerView, emailBackground);
        }
        // Bit 16 is set only by invalidateAll(), so the click and switch listeners are attached on
        // a full rebind and not on every change.
        if ((16L & flags) != 0L) {
            this.subtitleView.setOnClickListener(buyClickListener);
            // Installs a checked-change listener that calls checkListener.onChange(); the null
            // means no other callback runs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(switchView, null, checkListener);
            this.buyContainer.setOnClickListener(updateClickListener);
        }
        if ((flags & 22L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, label);
        }
        // The adapter calls setChecked only when the value differs, which stops the round trip
        // from switch to LiveData and back from looping.
        if ((flags & 21L) != 0L)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, licenceValid);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){if (this.dirtyFlags != 0L) {return true;}else {return false;}}
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, replacing pending bits with 16. Every mask tested in
        // executeBindings() contains 16, so nothing is skipped.
        synchronized(this){dirtyFlags = 16L;}
        requestRebind();
    }

    /**
     * localFieldId is the slot from updateLiveDataRegistration: slot 0 marks bit 1 and slot 1
     * marks bit 2. fieldId 0 is the whole-value change a LiveData reports. The method returns true
     * only when a bit was set, which lets the framework request a rebind; any other slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData dialogVisible = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
                synchronized(this){
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData licenceValid = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this){
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    public static final SparseIntArray viewIds;

    static {
        // view_layout is the only view located by id and takes slot 13.
        viewIds = (new SparseIntArray());
        viewIds.put(R.id.view_layout, 13);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.model goes to setItem and BR.theme to setViewModel; other ids return false.
        if (BR.model == variableId) {
            setItem((LicenceViewModel) variable);
        } else if (BR.theme == variableId) {
            setViewModel((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A new item sets bit 4. This re-reads both LiveData in executeBindings() and moves their
     * observers to the new item.
     */
    @Override
    public void setItem(LicenceViewModel viewModel) {
        this.item = viewModel;
        synchronized(this){dirtyFlags |= 4L;}
        notifyPropertyChanged(13);
        requestRebind();
    }

    /**
     * A new theme sets bit 8, which repaints only the colours.
     */
    @Override
    public void setViewModel(ThemeModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this){dirtyFlags |= 8L;}
        notifyPropertyChanged(14);
        requestRebind();
    }
}
