/*
 * Abstract base for a card layout that shows a data item in three text views, holding the card and
 * text views plus the item and theme variables that subclasses bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.model.ThemeModel;
import app.model.PlanItem.DataItem;

public abstract class CardInfoBinding extends ViewDataBinding {
    public static final int layoutResId = 0;
    public ThemeModel theme;
    public final MaterialCardView card;
    public final TextView footer;
    public DataItem info;
    public final TextView subtitle;
    public final TextView title;


    /**
     * The parameters arrive in the order title, card, subtitle, footer, which differs from the
     * field order.
     */
    public CardInfoBinding(Object obj, View view, int localFieldCount, TextView textView, MaterialCardView materialCardView, TextView textView2, TextView textView3) {
        super(obj, view, localFieldCount);
        this.title = textView;
        this.card = materialCardView;
        this.subtitle = textView2;
        this.footer = textView3;
    }


    public abstract void setInfo(DataItem dataItem);

    public abstract void setTheme(ThemeModel themeModel);
}
