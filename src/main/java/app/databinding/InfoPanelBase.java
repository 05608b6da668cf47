/*
 * Declares the binding contract for a panel with header, body, footer and action layouts and a
 * title view, plus a licence view model and a theme model whose setters subclasses implement. The
 * constructor forwards the binding component, root view and local field count to ViewDataBinding
 * and keeps the view references for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.ui.licence.LicenceViewModel;

public abstract class InfoPanelBase extends ViewDataBinding
{
  public static final int rootId = 0;
  public final LinearLayout headerLayout;
  public final TextView titleView;
  public final LinearLayout bodyLayout;
  public final LinearLayout footerLayout;
  public final LinearLayout actionLayout;
  public LicenceViewModel itemModel;
  public ThemeModel themeViewModel;

  /**
   * localFieldCount is the number of observable fields the subclass tracks and goes straight to
   * ViewDataBinding.
   */
  public InfoPanelBase(Object bindingComponent, View view, int localFieldCount, LinearLayout headerLayout, TextView titleView, LinearLayout bodyLayout, LinearLayout footerLayout, LinearLayout layout, LinearLayout actionLayout)
  {
	  super(bindingComponent, view, localFieldCount);
      this.headerLayout = headerLayout;
        this.titleView = titleView;
      this.bodyLayout = bodyLayout;
       this.footerLayout = footerLayout;
       this.actionLayout = actionLayout;

   
  }

  public abstract void setItemModel(LicenceViewModel paramPackageListModel);

  public abstract void setThemeViewModel(ThemeModel paramThemeModel);
}
