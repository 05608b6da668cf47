/*
 * Applies one ThemeModel to a single row. setConfig(), or setVariable() with BR.theme, stores the
 * theme and sets bit 0x1. executeBindings() then copies config.texts to the image tint and text
 * colour and config.primary to the root background. Because the constructor calls invalidateAll(),
 * the first pass writes colours even before any theme is set.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

/**
 * Colours a row's background, image and text from a ThemeModel. It observes no fields, so onFieldChange()
 * always returns false.
 */
public class ColorItemBinding extends ImageBindingBase {

    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): config
        flag 1 (0x2L): full rebind
    flag mapping end*/
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView2;

    public ColorItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's three bound views by slot and passes no id table, since none of them
        // is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ColorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the inherited imageView. localFieldCount is 0 because nothing here is
        // observed.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
        this.imageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full rebind bit. The mask 0x3 in executeBindings() catches both this and the config bit.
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
        // Only BR.theme is accepted, and it feeds setConfig(); every other id returns false.
        if (BR.theme == variableId) {
            setConfig((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(@Nullable ThemeModel Config) {
        this.mConfig = Config;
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
        ThemeModel config = mConfig;
        // Example: after construction the flags are 0x2, and after setConfig() alone they are 0x1.
        // Either one makes configFlags non-zero and runs the colour updates.
        long configFlags = dirtyFlags & 0x3L;
        int colorText = 0;
        int configPrimaryColor;
        // A null config leaves both colours at 0, and they are still applied below.
        if (configFlags != 0L && config != null) {
            colorText = config.texts;
            configPrimaryColor = config.primary;
        } else {
            configPrimaryColor = 0;
        }
        if (configFlags != 0L) {
            // The tint is applied only when ViewDataBinding.getBuildSdkInt() is at least 21; otherwise only the
            // background and text colours change.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.imageView.setImageTintList(ColorStateList.valueOf(colorText));
            }
            this.mboundView0.setBackground(new ColorDrawable(configPrimaryColor));
            this.mboundView2.setTextColor(colorText);
        }
    }
}
