/*
 * Abstract base for a row that shows a title in a linear container, with a bindable colour scheme
 * and SelectableItem label; IconRowBindingImpl extends it, adds an icon view and implements both
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.SelectableAdapter.SelectableItem;
import app.model.ThemeModel;

public abstract class SectionHeaderBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @Bindable
    public SelectableItem mLabel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView title;

    /**
     * Stores the container and title as final references supplied by the concrete binding.
     */
    public SectionHeaderBinding(Object _bindingComponent,
        View _root, int _localFieldCount, LinearLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setLabel(@Nullable SelectableItem label);

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

}
