/*
 * Binding for a row with an icon beside a text label whose only variable is a ThemeModel. Setting
 * the theme, directly or through setVariable, marks it dirty and requests a rebind.
 * executeBindings then colors both views with the same value.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

/**
 * Tints the icon and the label with packageStyle.texts. Bit 0x1 is packageStyle and
 * 0x2 is a full rebind.
 */
public class IconLabelBinding extends ImageTextBinding {

    /**
     * Root LinearLayout, taken from slot 0 of the binding array.
     */
    public final LinearLayout mboundView0;

    public IconLabelBinding(DataBindingComponent bindingComponent, View root) {
        // All three views carry layout tags, so no id map is passed and the array has 3 slots:
        // root, icon and text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private IconLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.itemText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a concurrent setter's bit survives for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel packageStyle = this.packageStyle;
        int remaningTextColor = 0;

        // With a null theme the color stays 0, which makes the icon tint and the text transparent.
        if ((dirtyFlags & 0x3L) != 0) {

                if (packageStyle != null) {
                    remaningTextColor = packageStyle.texts;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setImageTintList exists only from API 21; older devices keep the icon untinted,
            // while the text color is still applied.
            if (getBuildSdkInt() >= 21) {

                this.iconView.setImageTintList(ColorStateList.valueOf(remaningTextColor));
            }
            this.itemText.setTextColor(remaningTextColor);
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
            // 0x2 alone passes the 0x3 check, so a full rebind recolors both views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.theme is handled; any other id returns false.
        if (BR.theme == variableId) {
            setPackageStyle((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPackageStyle(ThemeModel packageStyle) {
        this.packageStyle = packageStyle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 14 before queuing the rebind.
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Although declared last, this field is initialized before the constructor body runs, because
     * field initializers execute right after the super call; invalidateAll then replaces the
     * all-ones value with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
