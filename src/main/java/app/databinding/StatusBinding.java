/*
 * Binds a refreshable list screen to a refreshing flag and a ThemeModel; the screen has a
 * SwipeRefreshLayout, a RecyclerView, a RelativeLayout container and an empty-state TextView. Each
 * setter records a dirty bit and requests a rebind. executeBindings sets the swipe layout
 * background and the empty text color from the theme. It also toggles the container and list
 * visibility from the flag.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ThemeModel;
import cu.jaco.datamax.R;

public class StatusBinding extends ListBinding {

    public final RelativeLayout container;
    /**
     * Pending bits, guarded by this: 0x1 refreshing, 0x2 scheme and 0x4 full refresh. Bits 0x8 to
     * 0x40 are only set locally for the two branches.
     */
    public long mDirtyFlags = -1L;

    public StatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four views, all found through binding tags since no id map is given, with the swipe
        // layout at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private StatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1],
                (SwipeRefreshLayout) bindings[0],
                (TextView) bindings[3]);

        this.container = (RelativeLayout) bindings[2];
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Example: setRefreshing(true) sets 0x1, which matches only mask 0x5. The container becomes
     * GONE and recyclerView VISIBLE while the colors are left alone. False or null gives the
     * reverse.
     */
    @Override
    public void executeBindings() {
        int containerVisibility = 0;
        int recyclerVisibility = 0;
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean refreshing = this.refreshing;
        ThemeModel scheme = this.colorScheme;
        boolean refreshingBoolean = false;
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox maps a null flag to false, so an unset flag shows the container and hides
            // the list.
            refreshingBoolean = ViewDataBinding.safeUnbox(refreshing);
            if ((dirtyFlags & 0x5L) != 0) {
                if (refreshingBoolean) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            containerVisibility = ((refreshingBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            recyclerVisibility = ((refreshingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int colorBackground = 0;
        int colorForeground = 0;
        if ((dirtyFlags & 0x6L) != 0) {

            // A null scheme leaves both colors 0, and they are applied as that value.
            if (scheme != null) {
                colorForeground = scheme.texts;
                colorBackground = scheme.primary;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.refreshLayout.setBackground(new ColorDrawable(colorBackground));
            this.emptyView.setTextColor(colorForeground);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.container.setVisibility(containerVisibility);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites pending bits with 0x4, which both masks 0x5 and 0x6 contain, so one pass rebinds
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Ids 4 and 14 are the same ones the matching setters below pass to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setRefreshing((Boolean) variable);
        } else if (14 == variableId) {
            setColorScheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRefreshing(Boolean Refreshing) {
        this.refreshing = Refreshing;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setColorScheme(ThemeModel ColorScheme) {
        this.colorScheme = ColorScheme;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Nothing is observed, so field changes never trigger a rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
