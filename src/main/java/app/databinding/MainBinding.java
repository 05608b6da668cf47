/*
 * Abstract base for the main screen layout that keeps final references to fifteen views, from the
 * app bar, collapsing toolbar and toolbar to the refreshable list, a TextSwitch and several image
 * buttons. It also exposes two bindable values, a colour scheme and a FirewallViewModel page
 * state, whose setters are abstract. The concrete binding locates the views and passes them to the
 * constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.firewall.ui.FirewallViewModel;
import app.model.ThemeModel;
import cu.jaco.datamax.views.TextSwitch;

public abstract class MainBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @Bindable
    public FirewallViewModel mPageState;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView menuButton;

    @NonNull
    public final AppCompatImageView searchButton;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextSwitch switchView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Parameter order must match the order the concrete binding passes its mapped views in, since
     * several arguments share a type, such as the four AppCompatImageView buttons, the two
     * TextViews and the two FrameLayouts, so a swapped argument would still compile.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
        FrameLayout contentFrame, AppCompatImageView backButton, TextView titleView, AppCompatImageView menuButton,
        AppCompatImageView searchButton, CoordinatorLayout coordinator, RecyclerView list, SwipeRefreshLayout refreshLayout,
        TextSwitch switchView, TextView subtitleView, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar,
        FrameLayout overlayFrame, AppCompatImageView closeButton) {
        // _localFieldCount goes to ViewDataBinding unchanged; the rest are assigned one for one to
        // the final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.backButton = backButton;
        this.titleView = titleView;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.coordinator = coordinator;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.switchView = switchView;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.overlayFrame = overlayFrame;
        this.closeButton = closeButton;
    }

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

    public abstract void setPageState(@Nullable FirewallViewModel pageState);

}
