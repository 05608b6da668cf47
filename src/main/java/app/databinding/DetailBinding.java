/*
 * Abstract binding holder for the dialog_seek_bar layout. It keeps the name, value and label
 * TextViews passed to its constructor. It also has public fields for label, name, description,
 * colors, hint and a ThemeModel. Every setter is left to a concrete subclass. Callers get an
 * instance from inflate and then call the setters.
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

public abstract class DetailBinding extends ViewDataBinding {
    public static final int version = 0;
    public String label;
    public String name;
    public String description;
    public Integer backgroundColor;
    public Integer textColor;
    public String hint;
    public ThemeModel viewModel;

    public final TextView nameView;

    public final TextView valueView;

    public final TextView labelView;

    public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView nameView
            , TextView valueView
            , LinearLayout layout
            , TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.valueView = valueView;
        this.labelView = labelView;
    }

    public abstract void setLabel(String label);

    public abstract void setName(String name);

    public abstract void setValue(String viewhint);

    public abstract void setViewModel(ThemeModel viewModel);

    public abstract void setDescription(String description);

    public abstract void setBackgroundColor(Integer backgroundColor);

    public abstract void setTextColor(Integer textColor);

    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and the
     * caller must add it to a container itself.
     */
    public static DetailBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_seek_bar, null, false);
    }
}
