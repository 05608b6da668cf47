/*
 * Declares the binding contract for a header made of a linear layout with title and subtitle text
 * views, plus two bindable values whose setters subclasses implement. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding and keeps the view references.
 * inflate() builds the header from R.layout.bottom_sheet_plan with no parent and without
 * attaching, so the caller must add the returned root to a container itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class DetailHeaderBase extends ViewDataBinding
{
  public static final int rootId = 0;
  public final LinearLayout rootLayout;
  public final TextView titleView;
  public final TextView subtitleView;
  public CharSequence titleText;
  public ThemeModel themeViewModel;

  public DetailHeaderBase(Object bindingComponent, View view, int localFieldCount, LinearLayout rootLayout, TextView titleView, TextView subtitleView)
  {
	  super(bindingComponent, view, localFieldCount);
      this.rootLayout = rootLayout;
     this.titleView = titleView;
      this.subtitleView = subtitleView;
    
  }

public abstract void setTitleText(CharSequence paramCharSequence);

  public abstract void setThemeViewModel(ThemeModel paramThemeModel);

    /**
     * The layout's generated binding must be a DetailHeaderBase, or the implicit cast of the
     * generic result fails at runtime.
     */
    public static DetailHeaderBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_plan, null, false);
    }
}
