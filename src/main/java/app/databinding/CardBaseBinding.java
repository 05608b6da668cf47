/*
 * Abstract data-binding base for a card with a title and a value. It keeps final references to the
 * card and its two text views, plus the two bound variables, a ThemeModel and a PlanItem.DataItem.
 * Subclasses store these variables through setItem and setItemInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.model.PlanItem;
import app.model.ThemeModel;

public abstract class CardBaseBinding extends ViewDataBinding {
    public static final int NONE;
    public final MaterialCardView cardView;
    public final TextView titleView;
    public final TextView valueView;
    public ThemeModel mItem;
    public PlanItem.DataItem mItemInfo;

    static {
        NONE = 0;
    }

    public CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView cardView, TextView titleView, TextView valueView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public abstract void setItem(ThemeModel item);

    public abstract void setItemInfo(PlanItem.DataItem itemInfo);
}
