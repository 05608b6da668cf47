/*
 * Abstract binding base for a swipe-to-refresh list screen. It exposes the SwipeRefreshLayout, the
 * RecyclerView and the included toolbar's own binding, and keeps the current ThemeModel and
 * SaldoViewModel. A concrete subclass supplies the views and implements the two setters through
 * which these variables arrive.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.balance.saldo.SaldoViewModel;
import app.model.ThemeModel;

public abstract class RefreshFrameBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Held as the included layout's IconTextBinding rather than a view, so its views and variables
   * are reached through that binding.
   */
  public final IconTextBinding toolbarBar;

  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  public ThemeModel themeColors;

  public SaldoViewModel itemsViewModel;

  public RefreshFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconTextBinding toolbarBar, RecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBar = toolbarBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setThemeColors(ThemeModel themeColors);

  public abstract void setItemsViewModel(SaldoViewModel itemsViewModel);
}
