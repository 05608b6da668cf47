/*
 * Abstract base for a linear layout binding that holds a theme and a balance view model as
 * variables, leaving their setters to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.balance.home.BalanceViewModel;
import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class SimpleLinearBinding extends ViewDataBinding {
    public static final int layoutResId = 0;
    public ThemeModel mTheme;
    public BalanceViewModel mItem;


    public SimpleLinearBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout) {
        super(obj, view, localFieldCount);
    }


    public abstract void setItem(BalanceViewModel balanceViewModel);

    public abstract void setTheme(ThemeModel themeModel);

    /**
     * Inflates the notifications settings layout and lets DataBindingUtil create the concrete
     * binding, which is returned through this abstract type.
     */
    public static SimpleLinearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.new_fragment_settings_notifications, root, attachToRoot);
    }
}
