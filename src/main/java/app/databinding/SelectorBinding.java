/*
 * Declares the shared base for a settings selector binding, with public theme and view-model
 * fields and abstract setters for both that each subclass must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.ui.settings.SettingsViewModel;

public abstract class SelectorBinding extends ViewDataBinding {

   public static final int viewIndexMap = 0;
   public ThemeModel theme;
   public SettingsViewModel selectorViewModel;

   public SelectorBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layout) {
      super(bindingComponent, root, localFieldCount);
   }

   public abstract void setViewModel(SettingsViewModel viewModel);

   public abstract void setThemeViewModel(ThemeModel theme);
}
