/*
 * Abstract base for a screen with a coordinator layout, toolbar, swipe-refresh container and
 * recycler list. It exposes those views as final fields and holds a theme variable whose binding
 * logic lives in a subclass, such as the app bar binding in this package.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    public static final int layoutResId = 0;
    public ThemeModel theme;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout refresh;
    public final Toolbar toolbar;


    public ToolbarRecyclerBinding(Object obj, View view, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar2) {
        super(obj, view, localFieldCount);
        this.coordinator = coordinatorLayout;
        this.recycler = recyclerView;
        this.refresh = swipeRefreshLayout;
        this.toolbar = toolbar2;
    }


    public abstract void setTheme(ThemeModel themeModel);

    /**
     * Inflates the home fragment layout with DataBindingUtil, which picks the concrete binding for
     * it and returns it as this base type.
     */
    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_elvetix_home, root, attachToRoot);
    }
}
