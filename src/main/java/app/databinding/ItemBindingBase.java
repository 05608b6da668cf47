/*
 * Declares a binding for the notification settings layout that holds a settings view model and a
 * theme. The two values are read back through getItem and getColors and set through abstract
 * setters that subclasses implement. inflate builds it from fragment_settings_notifications with
 * the caller's parent and attach choice.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.notify.NotificationSettingsViewModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class ItemBindingBase extends ViewDataBinding {

  @Bindable
  protected NotificationSettingsViewModel viewModel;

  @Bindable
  protected ThemeModel themeModel;

  public ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public NotificationSettingsViewModel getItem() {
    return viewModel;
  }

  public ThemeModel getColors() {
    return themeModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root at once; with false, root only
   * supplies layout parameters.
   */
  public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_settings_notifications, root, attachToRoot);
  }

  public abstract void setItem(@Nullable NotificationSettingsViewModel itemInfo);

  public abstract void setColors(@Nullable ThemeModel colors);

}
