/*
 * Holds the views and bound values of a colour-editing sheet with three sliders, a colour preview
 * and text labels. A subclass passes the views it finds to the constructor. It takes values
 * through the four abstract setters and writes them into the views when bindings run. inflate
 * builds an instance from the legacy bottom-sheet layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cu.jaco.datamax.views.ColorCircle;
import app.model.ThemeModel;

public abstract class ColorEditorBindingBase extends ViewDataBinding {

  @NonNull
  public final TextView labelText;

  @NonNull
  public final SeekBar slider1;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ColorCircle colorPreview;

  @NonNull
  public final TextView label2Text;

  @NonNull
  public final SeekBar slider2;

  @NonNull
  public final SeekBar slider3;

  /**
   * These four bindable values are public and are filled by the subclass setters; each subclass
   * decides which setter writes which field, so the names do not show the pairing.
   */
  @Bindable
  public String hintValue;

  @Bindable
  public String labelValue;

  @Bindable
  public ThemeModel colors;

  @Bindable
  public String titleValue;

  public ColorEditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, SeekBar slider1, TextView valueText, ColorCircle colorPreview,
      LinearLayout container, TextView label2Text, SeekBar slider2, SeekBar slider3,
      FrameLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.slider1 = slider1;
    this.valueText = valueText;
    this.colorPreview = colorPreview;
    this.label2Text = label2Text;
    this.slider2 = slider2;
    this.slider3 = slider3;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setHint(@Nullable String hint);

  public abstract void setColors(@Nullable ThemeModel colors);

  public abstract void setValueText(@Nullable String valueText);

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned
     * binding's root view to a hierarchy itself.
     */
    public static ColorEditorBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_color_picker_legacy, null, false);
    }
}
