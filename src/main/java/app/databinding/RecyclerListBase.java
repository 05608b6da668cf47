/*
 * Declares the binding contract for a swipe-refresh list screen, keeping the refresh layout and a
 * theme model. Subclasses set the theme through setThemeViewModel(), and callers read it back
 * through getThemeViewModel().
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ThemeModel;

public abstract class RecyclerListBase extends ViewDataBinding
{
  public static final int rootId = 0;
  public final SwipeRefreshLayout refreshLayout;
  /**
   * Protected so that a subclass's executeBindings() can read it directly; null until a theme is
   * set.
   */
  protected ThemeModel themeViewModel;

  public RecyclerListBase(Object bindingComponent, View view, int localFieldCount, RecyclerView recycler, SwipeRefreshLayout refreshLayout)
  {
	  super(bindingComponent, view, localFieldCount);
      this.refreshLayout = refreshLayout;
  }

  public ThemeModel getThemeViewModel() { return themeViewModel; }

  public abstract void setThemeViewModel(ThemeModel paramThemeModel);
}
