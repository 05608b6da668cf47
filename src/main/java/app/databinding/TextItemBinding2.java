/*
 * Abstract base for a title row that holds a bindable colour scheme and HeaderItem plus one text
 * view, with abstract setters implemented by TextItemBindingImpl and a static inflate that builds
 * it from the new_adapter_title layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class TextItemBinding2 extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @Bindable
    public HeaderItem mTitleItem;

    @NonNull
    public final TextView titleView;

    public TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setTitleItem(@Nullable HeaderItem titleItem);

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

    public static TextItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Parent and attachToRoot are passed through to DataBindingUtil unchanged, so the caller
        // decides whether the row view is added to root right away.
        return DataBindingUtil.inflate(inflater, R.layout.new_adapter_title, root, attachToRoot);
    }
}
