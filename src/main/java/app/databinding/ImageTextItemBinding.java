/*
 * Binds a header row from a HeaderItem and a ThemeModel: the item supplies the icon, the name and
 * main balance texts and whether the row is selectable, and the theme's text colour tints the
 * icons and texts. Setters store the variable, OR in bit 0x1 for the item or 0x2 for the theme,
 * and request a rebind; invalidateAll uses 0x4, so a block in executeBindings runs when its mask
 * 0x5 or 0x6 hits. The selectable flag shows or hides the container and the trailing image
 * together.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class ImageTextItemBinding extends ItemBinding {

    /**
     * Views without a field in ItemBinding, taken from binding slots 0, 2, 4 and 6; mboundView4
     * only ever receives a text colour and never text.
     */
    public final RelativeLayout mboundView0;
    public final TextView mboundView2;
    public final TextView mboundView4;
    public final ImageView mboundView6;

    public ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 5 go to the base class views; all seven slots come from tagged views, so
        // no id map is passed to mapBindings.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            );
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.labelView.setTag(null);
        // Tagging the root with this binding lets the row view be mapped back to its binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both masks used by executeBindings, so one assignment redoes
                // every view update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than item and theme; a wrong value type for a known id fails
        // the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((HeaderItem) variable);
        } else if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(HeaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setTheme(ThemeModel Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a bit set by a concurrent setter for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeTexts = 0;
        HeaderItem item = mItem;
        int itemSelectableVisibility = 0;
        int ItemIconRes = 0;
        String itemMainBalance = null;
        String ItemName = null;
        ThemeModel theme = mTheme;

        if ((dirtyFlags & 0x5L) != 0) {
            boolean itemSelectable = false;
            // A null item leaves icon resource 0, a null name and balance, and selectable false,
            // so the container and the trailing image end up hidden.
            if(item != null) {
                itemMainBalance = item.mainSaldo;
                ItemName = item.name;
                ItemIconRes = item.iconRes;
                itemSelectable = item.selectable;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSelectable) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // Example: selectable true gives VISIBLE to both container and mboundView6; false
                // gives GONE, which also removes the space they take in the layout.
                itemSelectableVisibility = ((itemSelectable) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (theme != null) {
                // With no theme, themeTexts stays 0 and that 0 is applied as both the image colour
                // and the text colour.
                themeTexts = theme.texts;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.imageView.setImageResource(ItemIconRes);
            this.container.setVisibility(itemSelectableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemName);
            this.mboundView6.setVisibility(itemSelectableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, itemMainBalance);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            app.util.BindingAdapters.setImageColor(this.imageView, themeTexts);
            this.mboundView2.setTextColor(themeTexts);
            this.mboundView4.setTextColor(themeTexts);
            app.util.BindingAdapters.setImageColor(this.mboundView6, themeTexts);
            this.labelView.setTextColor(themeTexts);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before the
     * first bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
