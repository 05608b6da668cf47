/*
 * Abstract base binding for a simple list item with one title text view and a theme variable; the
 * theme has a public getter, while its setter is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class TitleBinding extends ViewDataBinding {
    public static final int layoutResId = 0;
    protected ThemeModel theme;
    public final TextView title;


    public TitleBinding(Object obj, View view, int localFieldCount, TextView textView) {
        super(obj, view, localFieldCount);
        this.title = textView;
    }


    public ThemeModel getTheme() { return theme; }

    public abstract void setTheme(ThemeModel themeModel);

    /**
     * Inflates the simple list item layout through DataBindingUtil, which returns the matching
     * binding.
     */
    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.custom_simple_list_item, root, attachToRoot);
    }
}
