/*
 * Binds a tabbed screen (app bar, toolbar, tab strip, view pager) and colors the tab strip from a
 * ThemeModel variable. setTheme(), also reached through setVariable(14, ...), stores the theme,
 * sets dirty bit 0 and schedules a rebind, while invalidateAll() sets bit 1. executeBindings()
 * then applies the icon tint, the indicator color and the background whenever either bit is set.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import cu.jaco.datamax.R;
import app.model.ThemeModel;

public class TabsBinding extends TabsBinding2 {
    /**
     * Views found by id go to slots 2 to 4 of the five-slot bindings array; slots 0 and 1 come
     * from binding tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit 0 marks a new theme and bit 1 a full rebind; the constructor's invalidateAll() replaces
     * the initial -1 with 2.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.appBarLayout, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.viewpager, 4);
    }

    public TabsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, VIEW_IDS));
    }

    private TabsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[2], (CoordinatorLayout) bindings[0], (TabLayout) bindings[1], (Toolbar) bindings[3], (ViewPager) bindings[4]);
        this.tabContainer.setTag(null);
        this.tabLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ThemeModel themeModel = this.theme;
        long j3 = j2 & 3;
        int contrastColor = 0;
        int primaryColor = 0;
        int iconTint = 0;
        // A null theme leaves all three colors at 0, so the pass still applies a zero icon tint
        // but skips the indicator and background calls.
        if (j3 != 0 && themeModel != null) {
            contrastColor = themeModel.getContrastColor();
            iconTint = themeModel.texts;
            primaryColor = themeModel.primary;
        }
        if (j3 != 0) {
            this.tabLayout.setTabIconTint(ColorStateList.valueOf(iconTint));
            TabLayout tabLayout = this.tabLayout;
            // Here 0 means 'no color', so a theme whose contrast or primary color is exactly 0
            // also leaves the current indicator or background unchanged.
            if (contrastColor != 0) {
                tabLayout.setSelectedTabIndicatorColor(contrastColor);
            }
            tabLayout.setTabTextColors(0, 0);
            if (primaryColor != 0) {
                tabLayout.setBackgroundColor(primaryColor);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the theme, the same id setTheme() passes to notifyPropertyChanged();
        // any other id is rejected with false.
        if (14 == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.databinding.TabsBinding2
    public void setTheme(ThemeModel themeModel) {
        this.theme = themeModel;
        synchronized (this) {
            // OR-ing keeps a pending full-rebind bit from being lost when the theme arrives before
            // the first pass runs.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        return false;
    }
}
