/*
 * Abstract data-binding holder for the adapter_item layout. It keeps final references to the seven
 * views that a concrete subclass pulls out of the inflated tree and passes up through the
 * constructor. It also holds the two bound variables, a ThemeModel and a PlanItem.DataItem.
 * Callers create it through inflate and supply data through setItem and setItemInfo, which the
 * subclass implements to store the value and schedule a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.PlanItem;
import app.model.ThemeModel;
import cu.jaco.datamax.R;

public abstract class AdapterItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final MaterialButton actionButton;
    public final Space spacerView;
    public final TextView detailView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;
    public ThemeModel item;
    public PlanItem.DataItem itemInfo;

    public AdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, TextView titleView, MaterialButton actionButton, TextView subtitleView,
        TextView detailView, Space spacerView, TextView valueView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.spacerView = spacerView;
        this.valueView = valueView;
    }

    /**
     * Inflates R.layout.adapter_item with no binding component and casts the result to this type,
     * so the layout must be one whose binding class extends AdapterItemBinding; otherwise the cast
     * fails with ClassCastException.
     */
    public static AdapterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AdapterItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item, root, attachToRoot, null);
    }

    public abstract void setItem(ThemeModel item);

    public abstract void setItemInfo(PlanItem.DataItem itemInfo);
}
