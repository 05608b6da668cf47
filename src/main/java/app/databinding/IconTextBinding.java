/*
 * Abstract data-binding base for an icon beside a text label, holding both views and the
 * ThemeModel its subclass uses to color them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class IconTextBinding extends ViewDataBinding {
  public final AppCompatImageView iconView;

  public final TextView labelView;

  /**
   * Theme from setColorTheme; its texts color tints the icon and colors the label.
   */
  public ThemeModel mColorTheme;

  public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelView = labelView;
  }

  public abstract void setColorTheme(ThemeModel colorTheme);
}
