/*
 * Abstract binding base for a searchable, refreshable list screen with a collapsing app bar. It
 * holds final references to the toolbar icons, the title and subtitle, the TextSwitch, the
 * RecyclerView inside a SwipeRefreshLayout, and the frame and overlay containers, along with the
 * current ThemeModel and FirewallViewModel. SearchPageBinding locates these views, passes them in
 * constructor order and implements the setters. It turns the view model's whitelist state into
 * icon tints and click handling.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import cu.jaco.datamax.views.TextSwitch;

import app.firewall.ui.FirewallViewModel;
import app.model.ThemeModel;

public abstract class RefreshListBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final AppBarLayout appBar;

  public final FrameLayout frame;

  public final AppCompatImageView backIcon;

  public final TextView title;

  public final AppCompatImageView closeIcon;

  public final AppCompatImageView menuIcon;

  public final CoordinatorLayout coordinator;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout refreshLayout;

  public final TextSwitch switchView;

  public final TextView subtitle;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FrameLayout overlay;

  public final AppCompatImageView searchIcon;

  /**
   * SearchPageBinding.executeBindings reads every colour it applies from this model.
   */
  public ThemeModel mThemeColors;

  /**
   * In SearchPageBinding, the whitelist LiveData of this model drive the back and search icon
   * tints, and its toggle methods receive the clicks on frame and overlay.
   */
  public FirewallViewModel mSearchViewModel;

  /**
   * Order matters: the subclass casts each binding slot to the type at its position. Several
   * parameters share a type, so a swapped pair would compile but bind the wrong view.
   */
  public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout frame, AppCompatImageView backIcon, TextView title,
      AppCompatImageView closeIcon, AppCompatImageView menuIcon, CoordinatorLayout coordinator,
      RecyclerView recycler, SwipeRefreshLayout refreshLayout, TextSwitch switchView,
      TextView subtitle, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar,
      FrameLayout overlay, AppCompatImageView searchIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.frame = frame;
    this.backIcon = backIcon;
    this.title = title;
    this.closeIcon = closeIcon;
    this.menuIcon = menuIcon;
    this.coordinator = coordinator;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.switchView = switchView;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.overlay = overlay;
    this.searchIcon = searchIcon;
  }

  public abstract void setThemeColors(ThemeModel themeColors);

  public abstract void setSearchViewModel(FirewallViewModel searchViewModel);
}
