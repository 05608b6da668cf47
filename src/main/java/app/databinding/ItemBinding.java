/*
 * Declares the shared base for header item bindings: it holds the icon, container and label views
 * plus the item and theme variables, and leaves both setters to subclasses, which also keep the
 * dirty flags and perform the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;

public abstract class ItemBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public HeaderItem mItem;
    public final ImageView imageView;
    public final LinearLayout container;
    public final TextView labelView;
    public ThemeModel mTheme;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable local fields the
     * subclass tracks.
     */
    public ItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , LinearLayout container
        , TextView labelView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.labelView = labelView;
    }
    public abstract void setItem(HeaderItem Item);
    public abstract void setTheme(ThemeModel Theme);

}
