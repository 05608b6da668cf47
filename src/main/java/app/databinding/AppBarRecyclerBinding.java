/*
 * Binds a theme to a screen made of a coordinator layout, app bar, toolbar, swipe-refresh
 * container and recycler list, painting the coordinator's background with the theme's primary
 * color. The public constructor maps the view tree once into a five-slot array, and the private
 * one hands those views to the superclass and calls invalidateAll() to schedule the first pass.
 * Setters record what changed in dirtyFlags under the object lock. executeBindings() reads and
 * clears those flags in one locked step before it touches any view.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

import app.model.ThemeModel;

public class AppBarRecyclerBinding extends ToolbarRecyclerBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is not listed here and is the one read
     * as the coordinator in the constructor.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 1);
        sparseIntArray.put(R.id.toolbar, 2);
        sparseIntArray.put(R.id.refresh, 3);
        sparseIntArray.put(R.id.recycler, 4);
    }

    public AppBarRecyclerBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // The count 5 sizes the array so that slots 0 through 4, all read by the private
        // constructor, exist.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, VIEW_IDS));
    }

    // The views are mapped once and handed on to the superclass constructor.
    private AppBarRecyclerBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3], (Toolbar) bindings[2]);
        this.coordinator.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found from that
        // view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) is the full-rebind bit and bit 0 (value 1) the theme bit. executeBindings() checks
            // both with mask 3.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, matching the zero local-field count passed to the
        // superclass, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than the theme variable is reported back as not handled by returning false.
        if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.databinding.ToolbarRecyclerBinding
    public void setTheme(ThemeModel themeModel) {
        this.theme = themeModel;
        synchronized (this) {
            // Setting the flag before requestRebind() means the next pass sees the theme change.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirty;
        int primaryColor;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ThemeModel themeModel = this.theme;
        // With no theme, or with neither bit set, the color falls back to 0, so a dirty pass with
        // a null theme gives a fully transparent background.
        if ((3 & dirty) == 0 || themeModel == null) {
            primaryColor = 0;
        } else {
            primaryColor = themeModel.primary;
        }
        if ((dirty & 3) != 0) {
            this.coordinator.setBackground(new ColorDrawable(primaryColor));
        }
    }
}
