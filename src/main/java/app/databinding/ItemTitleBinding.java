/*
 * Abstract base for a one-line title row: it holds a bindable colour scheme and SeparatorItem plus
 * the single text view they drive, and leaves both setters to ItemTitleBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.model.PlanItem.SeparatorItem;

public abstract class ItemTitleBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @Bindable
    public SeparatorItem mDetailItem;

    @NonNull
    public final TextView valueView;

    /**
     * Keeps the text view found by the concrete binding as a final reference.
     */
    public ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueView = valueView;
    }

    public abstract void setDetailItem(@Nullable SeparatorItem detailItem);

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

}
