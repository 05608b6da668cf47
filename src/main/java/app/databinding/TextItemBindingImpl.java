/*
 * Shows a header item's shortName in one text view, coloured with the scheme's texts colour. Each
 * setter stores its value, sets its own dirty bit (1 for the theme, 2 for the item) and requests a
 * rebind. executeBindings then applies only the changed parts, and bit 4 from invalidateAll makes
 * both parts run.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;
import cu.jaco.datamax.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextItemBindingImpl extends TextItemBinding2 {

    // bit 1: theme, bit 2: title item, bit 4: full rebind
    public long mDirtyFlags = -1L;

    public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views are mapped: index 0 becomes the container field held here and index 1
        // the titleView held by TextItemBinding2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets a setter called during this pass
            // keep its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String shortName = null;
        HeaderItem titleItem = mTitleItem;
        int texts = 0;
        ThemeModel scheme = mColorScheme;

        if (((dirtyFlags & 5) != 0)) {
            if (scheme != null) {
                texts = scheme.texts;
            }
        }
        if (((dirtyFlags & 6) != 0)) {
            // Example: a null item leaves shortName null, so the title view is cleared rather than
            // keeping its previous text.
            if (titleItem != null) {
                shortName = titleItem.shortName;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // The binding adapter compares the new text with the current one and skips setText
            // when they are equal, which avoids resetting the view needlessly.
            TextViewBindingAdapter.setText(this.titleView, shortName);
        }
        if ((dirtyFlags & 5) != 0) {
            this.titleView.setTextColor(texts);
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
            // Ids 5 and 14 match the ids the two setters report through notifyPropertyChanged;
            // anything else returns false.
            setTitleItem((HeaderItem) variable);
        } else if (14 == variableId) {
            setColorScheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleItem(@Nullable HeaderItem TitleItem) {
        this.mTitleItem = TitleItem;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setColorScheme(@Nullable ThemeModel ColorScheme) {
        this.mColorScheme = ColorScheme;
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

    @NonNull
    public final LinearLayout container;
}
