/*
 * Abstract binding holder for the bottom_sheet_buy_type layout. It keeps left and right
 * LinearLayout containers and a ThemeModel field, and leaves setViewModel to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

public abstract class OptionsBinding extends ViewDataBinding {
    public static final int version = 0;
    public ThemeModel viewModel;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public OptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout leftContainer
            , LinearLayout rightContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    public abstract void setViewModel(ThemeModel viewModel);

    /**
     * Inflates detached, with no parent and attachToRoot false; the caller adds the root view
     * itself.
     */
    public static OptionsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_buy_type, null, false);
    }
}
