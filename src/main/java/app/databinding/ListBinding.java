/*
 * Abstract base for a list screen holding a recycler view, a swipe-to-refresh layout and an
 * empty-state text view, with a bindable refresh flag and colour scheme whose setters are left to
 * a concrete binding; inflate builds it from the fragment_saldo layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class ListBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public Boolean mRefreshing;

    @Bindable
    public ThemeModel mColorScheme;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyView;

    @Nullable
    public Boolean refreshing;

    @Nullable
    public ThemeModel colorScheme;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
        SwipeRefreshLayout refreshLayout, TextView emptyView) {
        // Stores the three views handed over by the concrete binding as final references.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    public abstract void setRefreshing(@Nullable Boolean refreshing);

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The parent and attachToRoot are passed straight through, so with attachToRoot false the
        // parent only supplies layout parameters and the caller adds the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_saldo, root, attachToRoot);
    }
}
