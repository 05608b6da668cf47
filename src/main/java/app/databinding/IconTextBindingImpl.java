/*
 * Binding that tints an icon and colors a label with the texts color of a ThemeModel.
 * setColorTheme stores the theme, sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2,
 * and executeBindings reapplies the color when either bit is pending.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class IconTextBindingImpl extends IconTextBinding  {

    public final android.widget.LinearLayout mboundView0;

    public IconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views and no id-only lookups: slot 0 is the root layout, 1 the icon and 2
        // the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1], (android.widget.TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.mboundView0 =  (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with just the invalidate bit, which the 0x3 mask in
                // executeBindings covers.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.theme == variableId) {
            setColorTheme((app.model.ThemeModel) variable);
        } else {
            variableSet = false;
        }
        // Returns false for any other id, so the caller can tell the variable was not taken; a
        // value for the theme id that is not a ThemeModel fails the cast.
        return variableSet;
    }

    @Override
    public void setColorTheme(app.model.ThemeModel ColorTheme) {
        this.mColorTheme = ColorTheme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a setter that runs mid-pass queue
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.ThemeModel colorTheme = mColorTheme;
        int colorTextView = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null theme leaves the color at 0, and that 0 is still written to both views.
            if (colorTheme != null) {
                // read colorTheme.texts
                colorTextView = colorTheme.texts;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.util.BindingAdapters.setImageTint(this.iconView, colorTextView);
            this.labelView.setTextColor(colorTextView);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorTheme
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
