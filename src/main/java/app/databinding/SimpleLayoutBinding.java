/*
 * Abstract binding base for a simple layout whose subclass receives a ThemeModel and a
 * ColourViewModel through the two abstract setters. It keeps no view references of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.state.ColourViewModel;

public abstract class SimpleLayoutBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public ThemeModel mThemeColors;

  public ColourViewModel mItemState;

  public SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setThemeColors(ThemeModel themeColors);

  public abstract void setItemState(ColourViewModel itemState);
}
