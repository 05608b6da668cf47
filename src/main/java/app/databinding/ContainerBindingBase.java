package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.state.ColourViewModel;
import app.model.ThemeModel;

/**
 * Holds only variables, a ThemeModel and a ColourViewModel, and no view fields. Subclasses
 * implement the setters.
 */
public abstract class ContainerBindingBase extends ViewDataBinding {
    // values
    public static final int defaultValue = 0;
    // variables
    @Nullable
    public ThemeModel mConfig;
    @Nullable
    public ColourViewModel mStateModel;

    public ContainerBindingBase(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layout) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStateModel(@Nullable ColourViewModel StateModel);

    public abstract void setConfig(@Nullable ThemeModel Config);

}
