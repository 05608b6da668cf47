/*
 * Binds a screen of four tappable rows whose look follows a ColourViewModel and a ThemeModel. Five
 * LiveData of the view model (title, primary and secondary colour, enabled flag, percent label)
 * are registered in local slots 0 to 4; a change in any of them reaches onFieldChange, sets that
 * slot's dirty bit and leads to a rebind. The view model and the theme themselves use bits 0x20
 * and 0x40 and invalidateAll uses 0x80, and since every mask in executeBindings contains 0x80, a
 * full refresh redoes everything. Row taps go through four ClickListener callbacks into onClick,
 * which opens the matching dialog through the view model.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;

import app.state.ColourViewModel;
import app.state.ColourChoiceClickListener;
import app.state.ColourPickedListener;
import app.dialog.ListDialog;
import app.dialog.SeekBarDialog;
import app.generated.callback.ClickListener;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.ColorCircle;

import java.util.ArrayList;
import java.util.List;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class ThemeListBinding extends ContainerBindingBase implements ClickListener.ClickHandler {

    /**
     * Places the layout's view_layout view in slot 13 so mapBindings finds it by id; it becomes
     * the LinearLayout handed to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_layout, 13);
    }
    public final NestedScrollView mboundView0;
    public final LinearLayout mboundView1;
    public final LinearLayout mboundView10;
    public final TextView mboundView11;
    public final ColorCircle mboundView12;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final LinearLayout mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;
    public final LinearLayout mboundView7;
    public final TextView mboundView8;
    public final ColorCircle mboundView9;
    /**
     * Each callback is a ClickListener created with an id from 1 to 4; a tap forwards that id to
     * onClick, so the id chosen in the constructor decides which dialog opens.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;

    public ThemeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ThemeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one per watched LiveData; slot numbers must agree with the cases
        // in onFieldChange and with the updateLiveDataRegistration calls.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[13]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ColorCircle) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ColorCircle) bindings[9];
        this.mboundView9.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Callbacks are created once and reattached on each rebind, so a row keeps the same
        // callback object for its lifetime.
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so this one bit refreshes all
                // views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The raw ids 13 and 14 select the view model and the theme; the setters report changes
        // under the same numbers through notifyPropertyChanged.
        if (13 == variableId) {
            setStateModel((ColourViewModel) variable);
        } else if (14 == variableId) {
            setConfig((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStateModel(ColourViewModel StateModel) {
        this.mStateModel = StateModel;
        synchronized(this) {
            // A new view model dirties every LiveData block through masks that include 0x20, so
            // the next bind replaces the old model's LiveData registrations with the new ones.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setConfig(ThemeModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one LiveData of the view model; returning true tells ViewDataBinding
        // to schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateModelSelectedItemName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeStateModelBgColor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeStateModelPickerEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeStateModelTextColor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeStateModelPercentLabel((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * The five handlers below share one rule: only fieldId 0, the id a LiveData change is reported
     * with, ORs the slot's bit (0x1, 0x2, 0x4, 0x8 or 0x10) into mDirtyFlags and returns true; any
     * other id returns false and leaves the flags untouched.
     */
    private boolean onChangeStateModelSelectedItemName(androidx.lifecycle.MutableLiveData StateModelSelectedItemName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateModelBgColor(androidx.lifecycle.MutableLiveData StateModelBgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateModelPickerEnabled(androidx.lifecycle.MutableLiveData StateModelPickerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateModelTextColor(androidx.lifecycle.MutableLiveData StateModelTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateModelPercentLabel(androidx.lifecycle.MutableLiveData StateModelPercentLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a LiveData change arriving during the bind
        // sets its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> stateModelSelectedItemName = null;
        String stateModelSelectedItemNameValue = null;
        LiveData<Integer> stateModelBgColor = null;
        int stateModelBgColorValue = 0;
        LiveData<Boolean> stateModelPickerEnabled = null;
        boolean stateModelPickerEnabledValue = false;
        LiveData<Integer> stateModelTextColor = null;
        int stateModelTextColorValue = 0;
        LiveData<String> stateModelPercentLabel = null;
        String stateModelPercentLabelValue = null;
        ColourViewModel stateModel = mStateModel;
        ThemeModel config = mConfig;
        int configPrimary = 0;
        int configPrimaryDarkColor = 0;
        int labelTextColor = 0;
        int configTexts = 0;

        // Any input bit, a theme-only change included, enters this block; each LiveData read
        // inside is then gated by its own mask.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 combines full refresh 0x80, view model 0x20 and title 0x1.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (stateModel != null) {
                        stateModelSelectedItemName = stateModel.title;
                    }
                    // Re-registers slot 0 against the current model's title; with a null model
                    // null is passed, dropping the previous registration, and the text becomes
                    // null.
                    updateLiveDataRegistration(0, stateModelSelectedItemName);


                    if (stateModelSelectedItemName != null) {
                        stateModelSelectedItemNameValue = stateModelSelectedItemName.getValue();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (stateModel != null) {
                        stateModelBgColor = stateModel.primaryColour;
                    }
                    updateLiveDataRegistration(1, stateModelBgColor);


                    // safeUnbox turns a missing LiveData or a null value into 0, and that 0 is
                    // then drawn as the colour circle's colour.
                    stateModelBgColorValue = safeUnbox(stateModelBgColor != null ? stateModelBgColor.getValue() : null);
            }
            // 0xe4 also includes the theme bit 0x40 because the label colour chosen from this flag
            // depends on the theme too.
            if ((dirtyFlags & 0xe4L) != 0) {

                    if (stateModel != null) {
                        stateModelPickerEnabled = stateModel.enabled;
                    }
                    updateLiveDataRegistration(2, stateModelPickerEnabled);


                    // A null model or null value unboxes to false, making the rows unclickable and
                    // giving the labels the translucent colour.
                    stateModelPickerEnabledValue = safeUnbox(stateModelPickerEnabled != null ? stateModelPickerEnabled.getValue() : null);
                if((dirtyFlags & 0xe4L) != 0) {
                    if(stateModelPickerEnabledValue) {
                            // 0x200 marks the enabled branch and 0x100 the disabled one, so only
                            // the theme colour that branch needs is read below.
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (stateModel != null) {
                        stateModelTextColor = stateModel.secondaryColour;
                    }
                    updateLiveDataRegistration(3, stateModelTextColor);


                    stateModelTextColorValue = safeUnbox(stateModelTextColor != null ? stateModelTextColor.getValue() : null);
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (stateModel != null) {
                        stateModelPercentLabel = stateModel.percentLabel;
                    }
                    updateLiveDataRegistration(4, stateModelPercentLabel);


                    if (stateModelPercentLabel != null) {
                        stateModelPercentLabelValue = stateModelPercentLabel.getValue();
                    }
            }
        }


            // 0xc0 combines full refresh and a theme change.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (config != null) {
                        configPrimary = config.primary;
                        configPrimaryDarkColor = config.getPrimaryDarkColor();
                    }
            }
            // Runs only when the enabled flag was evaluated in this pass and set one of the two
            // branch bits.
            if ((dirtyFlags & 0x300L) != 0) {

                if ((dirtyFlags & 0x100L) != 0) {

                        if (config != null) {
                            labelTextColor = config.getTranslucentTexts();
                        }
                }
                if ((dirtyFlags & 0x200L) != 0) {

                        if (config != null) {
                            configTexts = config.texts;
                        }
                }
            }

            // enabled rows use the theme's text color, disabled rows the translucent one
            if ((dirtyFlags & 0xe4L) != 0) {
                // Example: with the picker enabled and theme text colour T, all six labels get T;
                // disabled, they keep the translucent colour read above; with a null theme either
                // case yields 0.
                if (stateModelPickerEnabledValue) {
                    labelTextColor = configTexts;
                }
            } else {
                labelTextColor = 0;
            }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The scroll root gets a solid primary background, while the four rows are tinted with
            // the darker primary colour.
            this.mboundView0.setBackground(new ColorDrawable(configPrimary));
            BindingAdapters.setBackgroundTint(this.mboundView1, configPrimaryDarkColor);
            BindingAdapters.setBackgroundTint(this.mboundView10, configPrimaryDarkColor);
            BindingAdapters.setBackgroundTint(this.mboundView4, configPrimaryDarkColor);
            BindingAdapters.setBackgroundTint(this.mboundView7, configPrimaryDarkColor);
        }
        // setClickable must follow setOnClickListener, which itself marks the view clickable; in
        // the other order a disabled row would still take taps. The listener stays attached either
        // way and only the clickable state changes.
        if ((dirtyFlags & 0xa4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView1.setClickable(stateModelPickerEnabledValue);
            this.mboundView10.setOnClickListener(mCallback4);
            this.mboundView10.setClickable(stateModelPickerEnabledValue);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView4.setClickable(stateModelPickerEnabledValue);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView7.setClickable(stateModelPickerEnabledValue);
        }
        // The six labels share one colour, so enabling or disabling the picker recolours them all
        // at once.
        if ((dirtyFlags & 0xe4L) != 0) {
            this.mboundView11.setTextColor(labelTextColor);
            this.mboundView2.setTextColor(labelTextColor);
            this.mboundView3.setTextColor(labelTextColor);
            this.mboundView5.setTextColor(labelTextColor);
            this.mboundView6.setTextColor(labelTextColor);
            this.mboundView8.setTextColor(labelTextColor);
        }
        // Each colour circle is redrawn only when its own LiveData, the model or a full refresh is
        // dirty.
        if ((dirtyFlags & 0xa2L) != 0) {
            this.mboundView12.setColorCircle(stateModelBgColorValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, stateModelSelectedItemNameValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, stateModelPercentLabelValue);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            this.mboundView9.setColorCircle(stateModelTextColorValue);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View view) {
        switch (callbackArg_0) {
            case 4 : {
                ThemeModel config = mConfig;
                ColourViewModel stateModel = mStateModel;

                if (stateModel != null) {
                    // Rows 4 and 3 both open the view model's colour dialog with the current
                    // theme, differing only in the 2 or 1 passed.
                    stateModel.showColourDialog(view, config, 2);
                }
                break;
            }
            case 1 : {
                ColourViewModel stateModel = mStateModel;

                if (stateModel != null) {
                    Context context = view.getContext();
                    // Builds the package choices from string and int array resources and
                    // preselects the position stored in AppSettings; this dialog uses a default
                    // theme resolved from the context rather than mConfig.
                    String[] packageNames = context.getResources().getStringArray(R.array.widget_packages);
                    List packages = kotlin.collections.ArraysKt.asList(packageNames);
                    int[] packageValues = context.getResources().getIntArray(R.array.widget_packages_value);
                    ThemeModel theme = ThemeModel.Companion.resolveDefault(ThemeModel.Companion, context, null, null, 6);
                    String title = context.getResources().getString(R.string.widget_package_title);
                    ArrayList items = new ArrayList<>(packages);
                    int selectedPackage = AppSettings.INSTANCE.getWidgetPackagePosition();
                    // The listener receives the view model, the value array, the tapped view and
                    // the name list, and the dialog is shown straight away.
                    ColourChoiceClickListener listener = new ColourChoiceClickListener(stateModel, packageValues, view, packages);
                    new ListDialog(context, theme, title, items, selectedPackage, listener).show();
                }
                break;
            }
            case 2 : {
                ThemeModel config = mConfig;
                ColourViewModel stateModel = mStateModel;

                if (stateModel != null) {
                    Context context = view.getContext();
                    String title = context.getString(R.string.opacity);
                    String accept = context.getString(R.string.accept);
                    String cancel = context.getString(R.string.cancel);
                    // The percent text gets a leading space before it is given to the dialog as a
                    // suffix.
                    String suffix = " " + context.getString(R.string._percent);
                    // The seek bar starts from the stored widget alpha; ColourPickedListener is
                    // given the view model, the context and the tapped view.
                    int opacity = AppSettings.INSTANCE.getWidgetAlpha();
                    ColourPickedListener listener = new ColourPickedListener(stateModel, context, view);
                    new SeekBarDialog(context, config, title, accept, cancel, suffix, opacity, 100, listener).show();
                }
                break;
            }
            case 3 : {
                ThemeModel config = mConfig;
                ColourViewModel stateModel = mStateModel;

                if (stateModel != null) {
                    stateModel.showColourDialog(view, config, 1);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x80 before the
     * first bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
