/*
 * Binds the plan-package screen. A theme object colours the buttons, radio choices, texts and
 * refresh layout. A PlansViewModel supplies two LiveData values, a usage total and a plans state,
 * which drive the last-update text and what is visible. Setters and LiveData callbacks set bits in
 * dirtyFlags2, and executeBindings clears them in one step and redoes only the affected groups. An
 * included no-data binding is invalidated, checked, given the lifecycle owner and executed
 * together with this one.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.TextRadioButton;
import app.model.ThemeModel;
import app.plans.ui.PlansState;
import app.plans.ui.PlansViewModel;

public class DataPackagesBinding extends PackageSelectorBinding  {

    /**
     * Describes one included layout: the view in slot 10 contains no_data_package, whose binding
     * is placed in slot 12 of the 13-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);

    // views
    @NonNull
    public final FrameLayout noDataLayout;
    /**
     * Bits: 0x1 usage total changed, 0x2 included binding changed, 0x4 plans state changed, 0x8
     * colors set, 0x10 view model set, 0x20 full refresh.
     */
    public long dirtyFlags2 = -1L;

    static {
        String[] sIncludesCopyNames = new String[] {"no_data_package"};
        int[] sIncludesCopyFrom = new int[] {12};
        int[] sIncludesCopyLayouts = new int[] {R.layout.no_data_package};
        sIncludes.layouts[10] = sIncludesCopyNames;
        sIncludes.indexes[10] = sIncludesCopyFrom;
        sIncludes.layoutIds[10] = sIncludesCopyLayouts;
    }

    public DataPackagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so every slot apart from the included binding is found by its
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, null));
    }

    private DataPackagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 3 reserves observer slots 0 to 2, matching the three cases handled
        // in onFieldChange.
        super(bindingComponent, root, 3, (MaterialButton) bindings[5], (TextRadioButton) bindings[8], (TextRadioButton) bindings[7], (TextRadioButton) bindings[9], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (IconTextBinding) bindings[12], (RadioGroup) bindings[6], (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[0]);
        this.button.setTag(null);
        this.radioDaily.setTag(null);
        this.radioWeekly.setTag(null);
        this.radioMonthly.setTag(null);
        this.titleText2.setTag(null);
        this.subtitleText2.setTag(null);
        this.emptyText.setTag(null);
        this.noDataLayout = ((FrameLayout) bindings[10]);
        this.noDataLayout.setTag(null);
        this.hintText.setTag(null);
        // Links the included binding to this one as its containing binding.
        setContainedBinding(this.noDataBinding);
        this.radioGroup.setTag(null);
        this.packageList.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit and also invalidates the included binding, so both
            // rebuild everything on the next pass.
            dirtyFlags2 = 32;
        }
        this.noDataBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags2 != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because it is executed from this
        // binding's executeBindings.
        if (this.noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration: 0 for usageTotal and
        // 2 for plansState, with 1 for the included binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsageTotal((LiveData<Long>) object, fieldId);
            case 1 :
                return onChangeNoDataBindingLabel((IconTextBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPlansState((LiveData<PlansState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsageTotal(LiveData<Long> ViewModelUsageTotal, int fieldId) {
        // Only field id 0 sets bit 0x1; returning true lets the base class schedule a rebind, and
        // false means nothing was dirtied.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags2 |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoDataBindingLabel(IconTextBinding NoDataBindingLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags2 |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlansState(LiveData<PlansState> ViewModelPlansState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags2 |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2 = 0;
        synchronized(this) {
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0;
        }
        app.model.ThemeModel colors = this.colors;
        app.plans.ui.PlansViewModel viewModel2 = this.viewModel2;
        int boolToVisibility = 0;
        int boolToVisibility1 = 0;
        long viewModelUsageTotalGet = 0;
        int themeLabel = 0;
        int themeColor = 0;

        // Example: setColors alone gives dirtyFlags2 0x8, which passes 0x28 here but fails 0x35,
        // so LiveData registrations and visibilities are left as they are.
        if ((dirtyFlags2 & 0x28L) != 0 && colors != null) {
            themeLabel = colors.primary;
            themeColor = colors.texts;
        }
        if ((dirtyFlags2 & 0x35L) != 0) {
            if ((dirtyFlags2 & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Long> viewModelUsageTotal = null;
                if (viewModel2 != null) {
                    viewModelUsageTotal = viewModel2.usageTotal;
                }
                // A new view model moves the slot-0 observer onto its usageTotal; with no view
                // model, null is registered in that slot.
                updateLiveDataRegistration(0, viewModelUsageTotal);
                java.lang.Long viewModelUsageTotalValue = null;
                if (viewModelUsageTotal != null) {
                    viewModelUsageTotalValue = viewModelUsageTotal.getValue();
                }
                // A missing LiveData or a null value shows as 0.
                viewModelUsageTotalGet = viewModelUsageTotalValue != null ? viewModelUsageTotalValue : 0L;
            }
            if ((dirtyFlags2 & 0x34L) != 0) {
                androidx.lifecycle.LiveData<app.plans.ui.PlansState> viewModelPlansState = null;
                if (viewModel2 != null) {
                    viewModelPlansState = viewModel2.plansState;
                }
                updateLiveDataRegistration(2, viewModelPlansState);
                app.plans.ui.PlansState viewModelPlansStateGet = null;
                if (viewModelPlansState != null) {
                    viewModelPlansStateGet = viewModelPlansState.getValue();
                }
                // At most one of these is true. A null state or a state of any other kind makes
                // both false, which hides the radio group, the package list and the no-data view
                // together.
                boolean viewModelPlansStateInstanceofLoadedState = viewModelPlansStateGet instanceof app.plans.ui.PlansState.LoadedState;
                boolean viewModelPlansStateInstanceofIdleState = viewModelPlansStateGet instanceof app.plans.ui.PlansState.IdleState;
                if((dirtyFlags2 & 0x34L) != 0) {
                    if(viewModelPlansStateInstanceofLoadedState) {
                            dirtyFlags2 |= 0x80L;
                    }
                    else {
                            dirtyFlags2 |= 0x40L;
                    }
                }
                if((dirtyFlags2 & 0x34L) != 0) {
                    if(viewModelPlansStateInstanceofIdleState) {
                            dirtyFlags2 |= 0x200L;
                    }
                    else {
                            dirtyFlags2 |= 0x100L;
                    }
                }
                // LoadedState shows the radio group and the package list; IdleState shows the
                // no-data view instead.
                boolToVisibility = viewModelPlansStateInstanceofLoadedState ? android.view.View.VISIBLE : android.view.View.GONE;
                boolToVisibility1 = viewModelPlansStateInstanceofIdleState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags2 & 0x28L) != 0) {
            this.button.setTextColor(themeLabel);
            app.util.BindingAdapters.setButtonTint(this.button, themeColor);
            this.radioDaily.setButtonColorOff(themeLabel);
            this.radioDaily.setButtonColorOn(themeColor);
            this.radioDaily.setButtonStrokeColorOff(themeColor);
            this.radioDaily.setButtonStrokeColorOn(themeColor);
            this.radioDaily.setButtonTextColorOff(themeColor);
            this.radioDaily.setButtonTextColorOn(themeLabel);
            this.radioWeekly.setButtonColorOff(themeLabel);
            this.radioWeekly.setButtonColorOn(themeColor);
            this.radioWeekly.setButtonStrokeColorOff(themeColor);
            this.radioWeekly.setButtonStrokeColorOn(themeColor);
            this.radioWeekly.setButtonTextColorOff(themeColor);
            this.radioWeekly.setButtonTextColorOn(themeLabel);
            this.radioMonthly.setButtonColorOff(themeLabel);
            this.radioMonthly.setButtonColorOn(themeColor);
            this.radioMonthly.setButtonStrokeColorOff(themeColor);
            this.radioMonthly.setButtonStrokeColorOn(themeColor);
            this.radioMonthly.setButtonTextColorOff(themeColor);
            this.radioMonthly.setButtonTextColorOn(themeLabel);
            this.titleText2.setTextColor(themeColor);
            this.subtitleText2.setTextColor(themeColor);
            this.emptyText.setTextColor(themeColor);
            this.hintText.setTextColor(themeColor);
            this.noDataBinding.setColorTheme(colors);
            // A new ColorDrawable is built on each colour pass; a null theme gives colour 0.
            this.refreshLayout.setBackground(new ColorDrawable(themeLabel));
        }
        if ((dirtyFlags2 & 0x31L) != 0) {
            app.util.BindingAdapters.setLastUpdate(this.emptyText, viewModelUsageTotalGet);
        }
        if ((dirtyFlags2 & 0x34L) != 0) {
            this.noDataBinding.getRoot().setVisibility(boolToVisibility1);
            this.radioGroup.setVisibility(boolToVisibility);
            this.packageList.setVisibility(boolToVisibility);
        }
        // Runs the included binding's pending bindings after this pass has handed it the theme.
        executeBindingsOn(this.noDataBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.noDataBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.theme == variableId) {
            setColors((ThemeModel) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((PlansViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColors(@Nullable ThemeModel colors) {
        this.colors = colors;
        synchronized(this) {
            dirtyFlags2 |= 0x8L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PlansViewModel viewModel) {
        // Stored as viewModel2; bit 0x10 makes the next pass re-read and re-register both LiveData
        // values.
        this.viewModel2 = viewModel;
        synchronized(this) {
            dirtyFlags2 |= 0x10L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }
}
