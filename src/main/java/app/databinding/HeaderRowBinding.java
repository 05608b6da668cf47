/*
 * Abstract data-binding base for a header row that exposes a LinearLayout container and a TextView
 * label. A concrete subclass passes those views to the constructor and must implement
 * setThemeColors to receive the ThemeModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class HeaderRowBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final LinearLayout container;

  public final TextView label;

  public ThemeModel themeColors;

  public HeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
  }

  public abstract void setThemeColors(ThemeModel themeColors);
}
