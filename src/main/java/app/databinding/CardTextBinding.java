/*
 * Fills a card's three text views from a data item and colors them from a theme. Setting either
 * variable ORs a bit into dirtyFlags under the lock and asks for a rebind. The invalidateAll()
 * call in the constructor sets the full-rebind bit, so the first pass applies both.
 * executeBindings() takes and clears the flags atomically, then updates the texts, the colors, or
 * both, depending on which bits were set.
 */
package app.databinding;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

import app.model.ThemeModel;
import app.model.PlanItem.DataItem;

public class CardTextBinding extends CardInfoBinding {

    public long dirtyFlags = -1L;

    public CardTextBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    // The views are mapped once and handed on to the superclass constructor.
    private CardTextBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2], (TextView) bindings[3]);
        this.title.setTag(null);
        this.card.setTag(null);
        this.subtitle.setTag(null);
        this.footer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is the full-rebind bit, covered by both masks in executeBindings(): 5 for
            // the theme colors and 6 for the item texts.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }



    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setInfo((DataItem) variable);
        } else if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(DataItem dataItem) {
        this.info = dataItem;
        synchronized (this) {
            // Bit value 2 marks the item as changed; only the text branch, through mask 6, reads
            // it.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }


    @Override
    public void setTheme(ThemeModel themeModel) {
        this.theme = themeModel;
        synchronized (this) {
            // Bit value 1 marks the theme as changed; only the color branch, through mask 5, reads
            // it.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        int textColor;
        String label;
        String amount;
        String unit;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ThemeModel themeModel = this.theme;
        DataItem dataItem = this.info;
        // Example: after setTheme alone dirty is 1, so 1 & 5 is 1 and the colors are applied,
        // while 1 & 6 is 0 and the texts stay as they are.
        if ((dirty & 5) == 0 || themeModel == null) {
            // A null theme still reaches the color branch when its bit is set, so the text is
            // painted with color 0, which is fully transparent.
            textColor = 0;
        } else {
            textColor = themeModel.getHeaderTextColor();
        }
        if ((dirty & 6) != 0) {
            if (dataItem != null) {
                unit = dataItem.unit;
                Spannable spannable = dataItem.label;
                amount = dataItem.amount;
                if (spannable != null) {
                    // Converting the Spannable to a String drops its styling spans.
                    label = spannable.toString();
                } else {
                    label = null;
                }
            } else {
                // A null item clears all three texts, since null is then passed to setText.
                label = null;
                amount = null;
                unit = null;
            }
        } else {
            unit = null;
            amount = null;
            label = null;
        }
        if ((dirty & 6) != 0) {
            // The amount goes to the title, the label to the subtitle and the unit to the footer.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, amount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footer, unit);
        }
        if ((dirty & 5) != 0) {
            this.title.setTextColor(textColor);
            this.subtitle.setTextColor(textColor);
            this.footer.setTextColor(textColor);
        }
    }
}
