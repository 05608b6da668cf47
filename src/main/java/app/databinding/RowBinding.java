/*
 * Abstract data-binding base for a themed selector layout. It keeps a header layout, a label and a
 * content layout, plus the ThemeModel its subclass applies, and offers a static inflate that
 * builds the binding from a fixed layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

public abstract class RowBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final LinearLayout headerLayout;

  public final TextView labelView;

  public final LinearLayout contentLayout;

  public ThemeModel mColorTheme;

  public RowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView labelView, LinearLayout detailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.labelView = labelView;
    // The detailLayout parameter is kept under the contentLayout name.
    this.contentLayout = detailLayout;
  }

  public abstract void setColorTheme(ThemeModel colorTheme);

  public static RowBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching; DataBindingUtil returns the binding for that
    // layout, typed as RowBinding.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_buy_type_selector, null, false);
  }
}
