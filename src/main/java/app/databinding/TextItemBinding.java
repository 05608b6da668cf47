/*
 * Keeps one title TextView's text colour equal to the theme's texts value. setTheme() stores the
 * theme and sets bit 0x1, invalidateAll() sets the full-rebind bit 0x2, and executeBindings()
 * takes both bits and writes the colour once per pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.R;

/**
 * Colours the title from theme.texts. It observes no fields, so onFieldChange() always returns false.
 */
public class TextItemBinding extends TitleBinding {

    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): full rebind
    flag mapping end*/

    public TextItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has a single bound view in slot 0, which becomes the inherited title field.
        // localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full rebind bit. The mask 0x3 in executeBindings() covers both this and the theme bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is matched as a literal here. It is the same id that setTheme() passes to
        // notifyPropertyChanged(), and any other id returns false.
        if (14 == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTheme(@Nullable ThemeModel Theme) {
        this.theme = Theme;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ThemeModel theme = this.theme;
        int themeConfigTextColor = 0;
        long themeFlags = dirtyFlags & 0x3L;
        // A null theme gives colour 0. That colour is still written, because the check below looks
        // only at the flags.
        if (themeFlags != 0L && theme != null) {
            themeConfigTextColor = theme.texts;
        }
        if (themeFlags != 0L) {
            this.title.setTextColor(themeConfigTextColor);
        }
    }
}
