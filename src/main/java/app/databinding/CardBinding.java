/*
 * Abstract binding for a card layout. It holds seven view references and two nullable variables, a
 * PlanItem.DataItem summary and a ThemeModel config, and leaves both setters for a subclass to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.model.PlanItem;
import app.model.ThemeModel;

public abstract class CardBinding extends ViewDataBinding {
    // values
    public static final int defaultValue = 0;
    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    @Nullable
    public PlanItem.DataItem mSummary;
    @Nullable
    public ThemeModel mConfig;

    /**
     * Each view is stored once in a final field. localFieldCount goes unchanged to
     * ViewDataBinding, which sizes the number of observable fields a subclass can register.
     */
    public CardBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView, TextView subtitleView, MaterialButton actionButton, MaterialCardView cardView
        , TextView valueView, TextView labelView, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.rootLayout = rootLayout;
    }

    public abstract void setSummary(@Nullable PlanItem.DataItem Summary);

    public abstract void setConfig(@Nullable ThemeModel Config);

}
