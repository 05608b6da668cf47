/*
 * Binds one plan data row to a card: a DataItem fills the title, subtitle, label and value texts
 * and decides whether the action button is enabled, while a ThemeModel colours the texts and the
 * button. Setting either variable through setVariable or its setter stores it, ORs a dirty bit
 * into mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits
 * and redoes only the view updates whose inputs changed. Bit 0x1 marks the item, 0x2 the theme and
 * 0x4 a full refresh from invalidateAll, so the masks 0x5 and 0x6 each mean "this input or
 * everything".
 */
package app.databinding;

import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.model.ThemeModel;
import app.model.PlanItem.DataItem;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class CardRowBinding extends CardBinding {

    public CardRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven binding slots are filled from the tagged views of the row layout, and indexes 0 to
        // 6 are each cast in the next constructor, so the count must match the layout; no view is
        // looked up by id alone, hence the null id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private CardRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (MaterialButton) bindings[6]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        // The views' binding tags are cleared once the views have been located, leaving the tag
        // slot free.
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        // Tagging the root with this binding lets the row view be mapped back to its binding
        // later.
        root.setTag(R.id.dataBinding, this);
        // Forces a first full bind; the all-ones field initializer is replaced here by the single
        // refresh bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of ORing is enough because 0x4 alone already selects every block in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any id other than item or theme returns false so the caller can tell the variable was
        // not handled; a value of the wrong type for a known id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setSummary((DataItem) variable);
        } else if (BR.theme == variableId) {
            setConfig((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(DataItem Summary) {
        this.mSummary = Summary;
        // The bit is set under the lock so it cannot be lost between executeBindings reading and
        // clearing mDirtyFlags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setConfig(ThemeModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step; a setter that runs after this point leaves
        // its bit for the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0, null and false let a null item or theme still bind: with no item,
        // price and balance are both 0, so 0 <= 0 enables the button and every text becomes null.
        DataItem summary = mSummary;
        double summaryPrice = 0;
        int configHeaderTextColor = 0;
        String summaryUnit = null;
        Spannable summaryLabel = null;
        boolean summaryBonusIsEmpty = false;
        String summaryBonus = null;
        String summaryAmount = null;
        double summaryBalance = 0;
        boolean priceWithinBalance = false;
        String summaryLabelString = null;
        ThemeModel config = mConfig;
        int configPrimaryDarkColor = 0;
        int summaryBonusVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            if(summary != null) {
                summaryUnit = summary.unit;
                summaryLabel = summary.label;
                summaryBalance = summary.balance;
                summaryBonus = summary.bonus;
                summaryAmount = summary.amount;
                summaryPrice = summary.price;
            }


                if (summaryLabel != null) {
                    summaryLabelString = summaryLabel.toString();
                }
                // A null bonus leaves summaryBonusIsEmpty false, so the subtitle stays VISIBLE
                // with no text and the row is not centred; only an empty string hides the
                // subtitle.
                if(summaryBonus != null) {
                    summaryBonusIsEmpty = summaryBonus.isEmpty();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(summaryBonusIsEmpty) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // Example: price 5.0 against balance 10.0 enables the action button, price 12.0
                // against balance 10.0 disables it, and equal values count as affordable.
                priceWithinBalance = summaryPrice <= summaryBalance;
                summaryBonusVisibility = ((summaryBonusIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (config != null) {
                configHeaderTextColor = config.getHeaderTextColor();
                configPrimaryDarkColor = config.getPrimaryDarkColor();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, summaryAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, summaryBonus);
            this.subtitleView.setVisibility(summaryBonusVisibility);
            this.actionButton.setEnabled(priceWithinBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, summaryLabelString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, summaryUnit);
            // without a bonus line the row content is centered vertically
            View view = this.rootLayout;
            // The root layout must sit in a RelativeLayout; any other kind of layout params throws
            // IllegalStateException. Passing 0 instead of TRUE clears the centring rule, so a row
            // whose bonus comes back is no longer centred.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            boolean relativeLayoutParams = layoutParams instanceof RelativeLayout.LayoutParams;
            if (relativeLayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, summaryBonusIsEmpty ? RelativeLayout.TRUE : 0);
                // The params are set again after addRule so the parent lays the view out with the
                // changed rule.
                view.setLayoutParams(layoutParams);
            } else if (!relativeLayoutParams) {
                throw new IllegalStateException("Can't set layout_centerVertical to non RelativeLayout.LayoutParams");
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no theme every colour here is 0. The header text colour goes to all four texts
            // and to the button tint, while the button label uses the darker primary colour.
            this.titleView.setTextColor(configHeaderTextColor);
            this.subtitleView.setTextColor(configHeaderTextColor);
            this.actionButton.setTextColor(configPrimaryDarkColor);
            app.util.BindingAdapters.setButtonTint(this.actionButton, configHeaderTextColor);
            this.labelView.setTextColor(configHeaderTextColor);
            this.valueView.setTextColor(configHeaderTextColor);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before any
     * bind runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
