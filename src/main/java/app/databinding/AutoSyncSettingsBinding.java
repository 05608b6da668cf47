/*
 * Keeps a settings screen in step with a BalanceViewModel and a ThemeModel. The setters,
 * invalidateAll() and the LiveData callbacks that onFieldChange() dispatches record each change as
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings() takes and
 * clears those bits, re-reads just the LiveData whose bits are set, re-registers their observers
 * under local ids 0 to 5, and writes values and theme colours to the views. User input comes back
 * through onClick(), reached by seven ClickListener objects each tagged with a source id, and
 * through two inverse-binding listeners that copy switch states into the view model.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.balance.home.BalanceViewModel;
import app.balance.home.BalanceItemListener;
import app.dialog.ListDialog;
import app.generated.callback.ClickListener;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a BalanceViewModel item and a ThemeModel theme to a settings screen with four switches and
 * five row layouts. Each change sets a bit in mDirtyFlags, and executeBindings() refreshes only the views whose
 * bits are set.
 */
public class AutoSyncSettingsBinding extends SimpleLinearBinding implements ClickListener.ClickHandler {

    /**
     * Maps R.id.view_layout to slot 16, so mapBindings() puts that view at bindings[16]. That is
     * the one slot the constructor hands to the superclass instead of to a field of this class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_layout, 16);
    }

    // Inverse binding: writes the checked state of switchThree back to item.balanceHidden
    public androidx.databinding.InverseBindingListener autoSyncListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each checked-state change of switchThree once executeBindings() has attached
            // this listener on a full rebind. If mItem or its balanceHidden LiveData is null, the
            // new state is dropped rather than stored.
            boolean checked = AutoSyncSettingsBinding.this.switchThree.isChecked();
            BalanceViewModel item = AutoSyncSettingsBinding.this.mItem;
            if (item != null) {
                androidx.lifecycle.MutableLiveData<Boolean> itemBalanceHidden = item.balanceHidden;
                if (itemBalanceHidden != null) {
                    itemBalanceHidden.setValue(checked);
                }
            }
        }
    };
    // Inverse binding: writes the checked state of switchFour back to item.autoRefreshEnabled
    public androidx.databinding.InverseBindingListener wifiOnlyListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as autoSyncListener, but for switchFour; with no item or no
            // autoRefreshEnabled LiveData the change goes nowhere.
            boolean checked = AutoSyncSettingsBinding.this.switchFour.isChecked();
            BalanceViewModel item = AutoSyncSettingsBinding.this.mItem;
            if (item != null) {
                androidx.lifecycle.MutableLiveData<Boolean> itemAutoRefreshEnabled = item.autoRefreshEnabled;
                if (itemAutoRefreshEnabled != null) {
                    itemAutoRefreshEnabled.setValue(checked);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item.lastMessage
        flag 1 (0x2L): item.balanceHidden
        flag 2 (0x4L): item.saldoVisible
        flag 3 (0x8L): item.notificationsEnabled
        flag 4 (0x10L): item.autoRefreshEnabled
        flag 5 (0x20L): item.expanded
        flag 6 (0x40L): item
        flag 7 (0x80L): theme
        flag 8 (0x100L): full rebind
        flag 9 (0x200L): item.saldoVisible is false
        flag 10 (0x400L): item.saldoVisible is true
    flag mapping end*/
    // views
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final TextView titleOne;
    @NonNull
    public final TextView subtitleOne;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final TextView titleFour;
    @NonNull
    public final SwitchCompat switchOne;
    @NonNull
    public final TextView titleThree;
    @NonNull
    public final SwitchCompat switchTwo;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final TextView titleTwo;
    @NonNull
    public final SwitchCompat switchThree;
    @NonNull
    public final LinearLayout layoutFive;
    @NonNull
    public final TextView titleFive;
    @NonNull
    public final SwitchCompat switchFour;
    // listeners
    public final View.OnClickListener switchOneClick;
    /**
     * Each click listener carries the source id that onClick() switches on: layoutOne 1, switchTwo
     * 2, layoutFour 3, layoutFive 4, layoutTwo 5, layoutThree 6, switchOne 7.
     */
    public final View.OnClickListener switchTwoClick;
    public final View.OnClickListener layoutTwoClick;
    public final View.OnClickListener layoutOneClick;
    public final View.OnClickListener layoutFiveClick;
    public final View.OnClickListener layoutThreeClick;
    public final View.OnClickListener layoutFourClick;

    /**
     * Finds the 17 bound views of root, slots 0 to 16, in one pass and hands the array to the
     * private constructor. The count and the slot 16 entry in sViewsWithIds have to stay
     * consistent with the layout.
     */
    public AutoSyncSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    /**
     * Slot numbers follow the layout's binding order, not the field names; for example layoutTwo
     * sits in slot 10 and titleThree in slot 2, so each cast must match the view type at that
     * slot.
     */
    private AutoSyncSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the six ids 0–5 that onFieldChange() dispatches and that executeBindings() passes to updateLiveDataRegistration(); a new
        // observed value needs a new id here as well.
        super(bindingComponent, root, 6, (LinearLayout) bindings[16]);
        // Clearing each tag removes the marker that mapBindings() located the view by.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layoutOne = (LinearLayout) bindings[1];
        this.layoutOne.setTag(null);
        this.layoutTwo = (LinearLayout) bindings[10];
        this.layoutTwo.setTag(null);
        this.titleOne = (TextView) bindings[11];
        this.titleOne.setTag(null);
        this.subtitleOne = (TextView) bindings[12];
        this.subtitleOne.setTag(null);
        this.layoutThree = (LinearLayout) bindings[13];
        this.layoutThree.setTag(null);
        this.titleFour = (TextView) bindings[14];
        this.titleFour.setTag(null);
        this.switchOne = (SwitchCompat) bindings[15];
        this.switchOne.setTag(null);
        this.titleThree = (TextView) bindings[2];
        this.titleThree.setTag(null);
        this.switchTwo = (SwitchCompat) bindings[3];
        this.switchTwo.setTag(null);
        this.layoutFour = (LinearLayout) bindings[4];
        this.layoutFour.setTag(null);
        this.titleTwo = (TextView) bindings[5];
        this.titleTwo.setTag(null);
        this.switchThree = (SwitchCompat) bindings[6];
        this.switchThree.setTag(null);
        this.layoutFive = (LinearLayout) bindings[7];
        this.layoutFive.setTag(null);
        this.titleFive = (TextView) bindings[8];
        this.titleFive.setTag(null);
        this.switchFour = (SwitchCompat) bindings[9];
        this.switchFour.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, where data binding looks up
        // the binding that owns a view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.switchOneClick = new ClickListener(this, 7);
        this.switchTwoClick = new ClickListener(this, 2);
        this.layoutTwoClick = new ClickListener(this, 5);
        this.layoutOneClick = new ClickListener(this, 1);
        this.layoutFiveClick = new ClickListener(this, 4);
        this.layoutThreeClick = new ClickListener(this, 6);
        this.layoutFourClick = new ClickListener(this, 3);
        // Makes the first executeBindings() pass bind every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x100 is part of every mask executeBindings() tests (0x141
            // to 0x160, 0x144, 0x180, 0x1c4), so this single bit refreshes every view and also
            // attaches the switch listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, so this stays true from construction until the first
        // executeBindings() zeroes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the LiveData was registered under in executeBindings(): 0
        // lastMessage, 1 balanceHidden, 2 saldoVisible, 3 notificationsEnabled, 4
        // autoRefreshEnabled, 5 expanded. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeItemLastMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeItemBalanceHidden((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeItemSaldoVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeItemNotificationsEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeItemAutoRefreshEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeItemExpanded((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemLastMessage(androidx.lifecycle.MutableLiveData ItemLastMessage, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other fieldId is ignored. The handlers
        // that follow repeat this with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemBalanceHidden(androidx.lifecycle.MutableLiveData ItemBalanceHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSaldoVisible(androidx.lifecycle.MutableLiveData ItemSaldoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemNotificationsEnabled(androidx.lifecycle.MutableLiveData ItemNotificationsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemAutoRefreshEnabled(androidx.lifecycle.MutableLiveData ItemAutoRefreshEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * expanded is taken as read-only LiveData, unlike the other five, which are MutableLiveData.
     * Its bit 0x20 only drives switchOne's checked state.
     */
    private boolean onChangeItemExpanded(LiveData ItemExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.model goes to setItem() and BR.theme to setTheme(). Any other id returns false so the
        // caller knows this layout has no such variable, and a value of the wrong type fails the
        // cast with ClassCastException.
        if (BR.model == variableId) {
            setItem((BalanceViewModel) variable);
        } else if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(BalanceViewModel Item) {
        this.mItem = Item;
        // 0x40 is in every item mask in executeBindings() (0x141, 0x142, 0x144, 0x148, 0x150,
        // 0x160, 0x1c4). A new item, or null, therefore makes the next pass re-read all six
        // LiveData and move every observer to the new item's fields.
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void setTheme(ThemeModel Theme) {
        this.mTheme = Theme;
        // 0x80 appears only in the masks 0x180 and 0x1c4. A theme change recolours backgrounds,
        // switches and titles but leaves texts, checked states and click listeners as they are.
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Every case first copies mItem to a local and does nothing when it is null. Cases 1 and 2
        // (layoutOne, switchTwo) open the notification dialog, 6 and 7 (layoutThree, switchOne)
        // forward the view to onSwitchClick(), and 3 to 5 are handled inline.
        switch (sourceId) {
            case 1: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    item.showNotificationDialog(getRoot().getContext());
                }
                break;
            }
            case 2: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    item.showNotificationDialog(getRoot().getContext());
                }
                break;
            }
            case 3: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    androidx.lifecycle.MutableLiveData<Boolean> itemBalanceHidden = item.balanceHidden;
                    // TRUE is the only "on" value: true becomes false, while false or null becomes
                    // true.
                    itemBalanceHidden.setValue(!Intrinsics.areEqual((Boolean) itemBalanceHidden.getValue(), Boolean.TRUE));
                }
                break;
            }
            case 4: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    androidx.lifecycle.MutableLiveData<Boolean> itemAutoRefreshEnabled = item.autoRefreshEnabled;
                    // Same flip as case 3, applied to autoRefreshEnabled for a tap on layoutFive.
                    itemAutoRefreshEnabled.setValue(!Intrinsics.areEqual((Boolean) itemAutoRefreshEnabled.getValue(), Boolean.TRUE));
                }
                break;
            }
            case 5: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    // Shows the dialog for choosing the auto sync frequency
                    Context context = view.getContext();
                    // A null context throws NullPointerException here rather than later inside
                    // getResources().
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }
                    // Labels come from update_frequency and numbers from update_frequency_time,
                    // read separately. The dialog shows a copy of the labels, while
                    // BalanceItemListener receives the item, the number array, the context and the
                    // original label list.
                    String[] stringArray = context.getResources().getStringArray(R.array.update_frequency);
                    List list = kotlin.collections.ArraysKt.asList(stringArray);
                    int[] intArray = context.getResources().getIntArray(R.array.update_frequency_time);
                    // The preselected row comes from AppSettings.getUpdateTimePosition(). The
                    // dialog theme comes from ThemeModel.resolveDefault() for this context, not
                    // from mTheme.
                    new ListDialog(context, ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6),
                            context.getResources().getString(R.string.auto_sync_frequency),
                            new ArrayList<>(list), AppSettings.INSTANCE.getUpdateTimePosition(),
                            new BalanceItemListener(item, intArray, context, list)).show();
                }
                break;
            }
            case 6: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    item.onSwitchClick(view);
                }
                break;
            }
            case 7: {
                BalanceViewModel item = mItem;
                if (item != null) {
                    item.onSwitchClick(view);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing them under the same lock means a change that arrives while
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BalanceViewModel item = mItem;
        ThemeModel theme = mTheme;
        String itemLastMessageGet;
        boolean itemBalanceHiddenGet;
        boolean itemSaldoVisibleGet;
        boolean itemNotificationsEnabledGet;
        boolean itemAutoRefreshEnabledGet;
        boolean itemExpandedGet;

        // Each block below re-reads one LiveData only when its own bit, the item bit 0x40 or the
        // full-rebind bit 0x100 is set. A skipped block leaves its value at null or false, which
        // is never used, because each view update below tests the same mask or a narrower one.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            if ((dirtyFlags & 0x141L) != 0L) {
                LiveData itemLastMessage = item != null ? item.lastMessage : null;
                // Registering under local id 0 routes later changes of lastMessage to
                // onFieldChange(0, ...). With no item, null is registered and nothing is observed.
                updateLiveDataRegistration(0, itemLastMessage);
                itemLastMessageGet = itemLastMessage != null ? (String) itemLastMessage.getValue() : null;
            } else {
                itemLastMessageGet = null;
            }
            if ((dirtyFlags & 0x142L) != 0L) {
                LiveData itemBalanceHidden = item != null ? item.balanceHidden : null;
                updateLiveDataRegistration(1, itemBalanceHidden);
                // safeUnbox() turns a null Boolean into false, so an unset LiveData shows as
                // unchecked.
                itemBalanceHiddenGet = ViewDataBinding.safeUnbox(itemBalanceHidden != null ? (Boolean) itemBalanceHidden.getValue() : null);
            } else {
                itemBalanceHiddenGet = false;
            }
            // 0x1c4 adds the theme bit 0x80 to the item and full-rebind bits, because the title
            // colour chosen below depends on both saldoVisible and the theme.
            if ((dirtyFlags & 0x1c4L) != 0L) {
                LiveData itemSaldoVisible = item != null ? item.saldoVisible : null;
                updateLiveDataRegistration(2, itemSaldoVisible);
                itemSaldoVisibleGet = ViewDataBinding.safeUnbox(itemSaldoVisible != null ? (Boolean) itemSaldoVisible.getValue() : null);
                // The result goes into the local copy as 0x400 for true or 0x200 for false. These
                // two bits only pick which theme colour is read further down.
                if (itemSaldoVisibleGet) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            } else {
                itemSaldoVisibleGet = false;
            }
            if ((dirtyFlags & 0x148L) != 0L) {
                LiveData itemNotificationsEnabled = item != null ? item.notificationsEnabled : null;
                updateLiveDataRegistration(3, itemNotificationsEnabled);
                itemNotificationsEnabledGet = ViewDataBinding.safeUnbox(itemNotificationsEnabled != null ? (Boolean) itemNotificationsEnabled.getValue() : null);
            } else {
                itemNotificationsEnabledGet = false;
            }
            if ((dirtyFlags & 0x150L) != 0L) {
                LiveData itemAutoRefreshEnabled = item != null ? item.autoRefreshEnabled : null;
                updateLiveDataRegistration(4, itemAutoRefreshEnabled);
                itemAutoRefreshEnabledGet = ViewDataBinding.safeUnbox(itemAutoRefreshEnabled != null ? (Boolean) itemAutoRefreshEnabled.getValue() : null);
            } else {
                itemAutoRefreshEnabledGet = false;
            }
            if ((dirtyFlags & 0x160L) != 0L) {
                LiveData itemExpanded = item != null ? item.expanded : null;
                updateLiveDataRegistration(5, itemExpanded);
                itemExpandedGet = ViewDataBinding.safeUnbox(itemExpanded != null ? (Boolean) itemExpanded.getValue() : null);
            } else {
                itemExpandedGet = false;
            }
        } else {
            itemExpandedGet = false;
            itemLastMessageGet = null;
            itemBalanceHiddenGet = false;
            itemNotificationsEnabledGet = false;
            itemSaldoVisibleGet = false;
            itemAutoRefreshEnabledGet = false;
        }

        // 0x180 means the theme bit or the full-rebind bit.
        long themeFlags = dirtyFlags & 0x180L;
        int themePrimary;
        int themeTexts;
        int themePrimaryDarkColor;
        int themeContrastColor;
        // With the bit set but no theme, every colour stays 0 and is still applied below.
        if (themeFlags != 0L && theme != null) {
            themeContrastColor = theme.getContrastColor();
            themePrimaryDarkColor = theme.getPrimaryDarkColor();
            themePrimary = theme.primary;
            themeTexts = theme.texts;
        } else {
            themePrimary = 0;
            themeTexts = 0;
            themeContrastColor = 0;
            themePrimaryDarkColor = 0;
        }
        int themeTranslucentTexts;
        // Reached only after the saldoVisible block ran. Example: saldoVisible turns true on its
        // own, so the flags are 0x4 | 0x400 and themeFlags is 0, which left themeTexts at 0. It is
        // re-read from the theme here so the titles get the real text colour.
        if ((dirtyFlags & 0x600L) != 0L) {
            // Only the false case calls getTranslucentTexts(); when saldoVisible is true this
            // stays 0 and goes unused.
            themeTranslucentTexts = (dirtyFlags & 0x200L) != 0L && theme != null ? theme.getTranslucentTexts() : 0;
            if ((dirtyFlags & 0x400L) != 0L && theme != null) {
                themeTexts = theme.texts;
            }
        } else {
            themeTranslucentTexts = 0;
        }
        long saldoVisibleFlags = dirtyFlags & 0x1c4L;
        // Titles use the normal text colour while enabled and the translucent one otherwise
        int colorText;
        if (saldoVisibleFlags != 0L) {
            // A null saldoVisible was unboxed to false, so it also gets the translucent colour.
            colorText = itemSaldoVisibleGet ? themeTexts : themeTranslucentTexts;
        } else {
            colorText = 0;
        }

        if (themeFlags != 0L) {
            this.scrollView.setBackground(new ColorDrawable(themePrimary));
            app.util.BindingAdapters.setBackgroundTint(this.layoutOne, themePrimaryDarkColor);
            app.util.BindingAdapters.setBackgroundTint(this.layoutTwo, themePrimaryDarkColor);
            app.util.BindingAdapters.setBackgroundTint(this.layoutThree, themePrimaryDarkColor);
            app.util.BindingAdapters.setSwitchColors(this.switchOne, themeContrastColor, themeTexts);
            app.util.BindingAdapters.setSwitchColors(this.switchTwo, themeContrastColor, themeTexts);
            app.util.BindingAdapters.setBackgroundTint(this.layoutFour, themePrimaryDarkColor);
            app.util.BindingAdapters.setSwitchColors(this.switchThree, themeContrastColor, themeTexts);
            app.util.BindingAdapters.setBackgroundTint(this.layoutFive, themePrimaryDarkColor);
            app.util.BindingAdapters.setSwitchColors(this.switchFour, themeContrastColor, themeTexts);
        }
        // 0x144 leaves out the theme bit. Each setClickable() follows its setOnClickListener()
        // because setting a listener makes a view clickable again. With saldoVisible false or
        // null, all five rows stop taking clicks and all four switches are disabled.
        if ((dirtyFlags & 0x144L) != 0L) {
            this.layoutOne.setOnClickListener(layoutOneClick);
            this.layoutOne.setClickable(itemSaldoVisibleGet);
            this.layoutTwo.setOnClickListener(layoutTwoClick);
            this.layoutTwo.setClickable(itemSaldoVisibleGet);
            this.layoutThree.setOnClickListener(layoutThreeClick);
            this.layoutThree.setClickable(itemSaldoVisibleGet);
            this.switchOne.setEnabled(itemSaldoVisibleGet);
            this.switchTwo.setEnabled(itemSaldoVisibleGet);
            this.layoutFour.setOnClickListener(layoutFourClick);
            this.layoutFour.setClickable(itemSaldoVisibleGet);
            this.switchThree.setEnabled(itemSaldoVisibleGet);
            this.layoutFive.setOnClickListener(layoutFiveClick);
            this.layoutFive.setClickable(itemSaldoVisibleGet);
            this.switchFour.setEnabled(itemSaldoVisibleGet);
        }
        if (saldoVisibleFlags != 0L) {
            this.titleOne.setTextColor(colorText);
            this.subtitleOne.setTextColor(colorText);
            this.titleFour.setTextColor(colorText);
            this.titleThree.setTextColor(colorText);
            this.titleTwo.setTextColor(colorText);
            this.titleFive.setTextColor(colorText);
        }
        // With no item, itemLastMessageGet is null and the subtitle text is cleared.
        if ((dirtyFlags & 0x141L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleOne, itemLastMessageGet);
        }
        // switchOne has no inverse listener, so a tap on it reaches the view model only through
        // onClick() case 7.
        if ((dirtyFlags & 0x160L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchOne, itemExpandedGet);
        }
        // These listeners are attached only on full rebind, bit 0x100, which invalidateAll() sets from the
        // constructor.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.switchOne.setOnClickListener(switchOneClick);
            this.switchTwo.setOnClickListener(switchTwoClick);
            // The plain checked-change listener argument is null, so only the inverse listener
            // runs on each change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchThree, null, this.autoSyncListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFour, null, this.wifiOnlyListener);
        }
        if ((dirtyFlags & 0x148L) != 0L) {
            // switchTwo only displays notificationsEnabled; taps on it go to onClick() case 2
            // instead of writing the value back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchTwo, itemNotificationsEnabledGet);
        }
        if ((dirtyFlags & 0x142L) != 0L) {
            // Changes the user makes to switchThree flow back through autoSyncListener into
            // balanceHidden.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchThree, itemBalanceHiddenGet);
        }
        if ((dirtyFlags & 0x150L) != 0L) {
            // Changes the user makes to switchFour flow back through wifiOnlyListener into
            // autoRefreshEnabled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFour, itemAutoRefreshEnabledGet);
        }
    }
}
