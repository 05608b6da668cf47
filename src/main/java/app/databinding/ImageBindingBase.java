/*
 * Abstract base for bindings whose layout has one AppCompatImageView. It keeps that view as
 * imageView and a nullable ThemeModel in mConfig, and leaves setConfig() to subclasses such as
 * ColorItemBinding, which passes its bindings[1] here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class ImageBindingBase extends ViewDataBinding {
    // variables
    @Nullable
    public ThemeModel mConfig;
    // views
    @NonNull
    public final AppCompatImageView imageView;

    public ImageBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setConfig(@Nullable ThemeModel Config);

}
