/*
 * Declares the views and bindable values of the package selector screen: three period radio
 * buttons in a radio group, a button, several text views, an included no-data binding, a package
 * list and a swipe refresh layout. A subclass finds these views and passes them to the
 * constructor, which stores each one in a final field. The subclass also implements setColors and
 * setViewModel to store colors and viewModel2 and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import app.model.ThemeModel;
import app.plans.ui.PlansViewModel;
import cu.jaco.datamax.views.TextRadioButton;

public abstract class PackageSelectorBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextRadioButton radioDaily;

    @NonNull
    public final TextRadioButton radioWeekly;

    @NonNull
    public final TextRadioButton radioMonthly;

    @NonNull
    public final TextView titleText2;

    @NonNull
    public final TextView subtitleText2;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView hintText;

    /**
     * The included layout's own binding; the subclass shows or hides its root view and runs its
     * bindings from its own pass.
     */
    @NonNull
    public final IconTextBinding noDataBinding;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView packageList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    public ThemeModel colors;

    /**
     * Set by setViewModel; the subclass reads its usageTotal and plansState LiveData when bindings
     * run.
     */
    @Bindable
    public PlansViewModel viewModel2;

    public PackageSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton button, TextRadioButton radioDaily, TextRadioButton radioWeekly,
        TextRadioButton radioMonthly, TextView titleText2, TextView subtitleText2,
        TextView emptyText, TextView hintText, IconTextBinding noDataBinding,
        RadioGroup radioGroup, RecyclerView packageList, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.radioDaily = radioDaily;
        this.radioWeekly = radioWeekly;
        this.radioMonthly = radioMonthly;
        this.titleText2 = titleText2;
        this.subtitleText2 = subtitleText2;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.noDataBinding = noDataBinding;
        this.radioGroup = radioGroup;
        this.packageList = packageList;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setColors(@Nullable ThemeModel colors);

    public abstract void setViewModel(@Nullable PlansViewModel viewModel);

}
