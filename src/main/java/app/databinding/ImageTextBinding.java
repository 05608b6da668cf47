/*
 * Holds the icon and text views of one image-and-text item for data binding, with the theme as its
 * only variable; subclasses implement setPackageStyle, while getPackageStyle returns the protected
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    protected ThemeModel packageStyle;
    public final AppCompatImageView iconView;
    public final TextView itemText;

    public ImageTextBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, TextView textView) {
        super(obj, view, i);
        this.iconView = appCompatImageView;
        this.itemText = textView;
    }

    public ThemeModel getPackageStyle() { return packageStyle; }

    public abstract void setPackageStyle(ThemeModel themeModel);
}
