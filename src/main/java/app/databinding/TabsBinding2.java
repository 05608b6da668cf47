/*
 * Abstract base for a tabbed screen's binding that keeps its coordinator container, tab strip,
 * toolbar and view pager, plus a theme that subclasses apply. Concrete bindings hand their mapped
 * views up through the constructor, and inflate builds one from the fragment_view_pager layout.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.model.ThemeModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

/**
 * Abstract base for a tabbed screen. The app bar passed to the constructor is not stored.
 */
public abstract class TabsBinding2 extends ViewDataBinding {

   public static final int viewIndexMap = 0;
   public ThemeModel theme;
   public final CoordinatorLayout tabContainer;
   public final TabLayout tabLayout;
   public final Toolbar toolbar;
   public final ViewPager viewPager;

   public TabsBinding2(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout tabContainer, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
      // The local field count sizes the observer slots that ViewDataBinding keeps for
      // updateLiveDataRegistration and onFieldChange, so it must match the slots the subclass
      // registers.
      super(bindingComponent, root, localFieldCount);
      this.tabContainer = tabContainer;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
   }

   /**
    * Subclasses store the theme in the theme field and schedule a rebind.
    */
   public abstract void setTheme(ThemeModel theme);

   /**
    * DataBindingUtil.inflate returns the binding generated for this layout. With attachToRoot
    * true, the view is also added to root.
    */
   public static TabsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager, root, attachToRoot);
   }
}
