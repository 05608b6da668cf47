/*
 * Binds a theme and a data item onto a card's title and value text views. Each setter stores its
 * value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose group changed: bit 1 refreshes
 * text colours, bit 2 refreshes text, and bit 4, set by invalidateAll, refreshes both.
 */
package app.databinding;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import app.model.ThemeModel;
import app.model.PlanItem.DataItem;
import cu.jaco.datamax.R;

public class CardItemBindingImpl extends CardBaseBinding {

    // bit 1: theme, bit 2: item info, bit 4: full rebind
    public long mDirtyFlags = -1L;

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's three tagged views into an array, which the private
        // constructor hands to the base class in index order 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (TextView) bindings[1], (TextView) bindings[2]
        );
        cardView.setTag(null);
        titleView.setTag(null);
        valueView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a setter that runs after this
            // point leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel item = mItem;
        String unit = null;
        DataItem itemInfo = mItemInfo;
        int headerTextColor = 0;
        Spannable label = null;

        // Mask 5 is theme bit 1 plus full-rebind bit 4; with a null theme the colour stays 0, a
        // fully transparent ARGB value.
        if (((dirtyFlags & 5) != 0)) {
            if (item != null) {
                headerTextColor = item.getHeaderTextColor();
            }
        }
        if (((dirtyFlags & 6) != 0)) {
            if (itemInfo != null) {
                unit = itemInfo.unit;
                label = itemInfo.label;
            }
        }
        // Example: after only setItem the flags are 1, so 1 & 6 is 0 and the text is left as it
        // was while the colour block below still runs.
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, unit);
        }
        if ((dirtyFlags & 5) != 0) {
            this.titleView.setTextColor(headerTextColor);
            this.valueView.setTextColor(headerTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setItemInfo((DataItem) variable);
        } else if (14 == variableId) {
            setItem((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable DataItem ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setItem(@Nullable ThemeModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
