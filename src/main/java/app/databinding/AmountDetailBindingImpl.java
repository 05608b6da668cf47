/*
 * Binding that fills and themes the amount detail views from a ThemeModel and a HeaderItem. Each
 * setter stores its variable, sets one bit in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings later takes and clears those bits and touches only the views tied to the
 * bits that were set: theme changes recolor the texts and tint the image, and item changes rewrite
 * the title and detail texts. The bit set by invalidateAll is in both masks, so a full pass redoes
 * everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.model.PlanItem.HeaderItem;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class AmountDetailBindingImpl extends AmountDetailBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // amount_guide has no binding expression, so mapBindings finds it by id and places it in
        // slot 6 of the seven-slot array.
        sViewsWithIds.put(R.id.amount_guide, 6);
    }
    public final android.widget.LinearLayout mboundView0;
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public AmountDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AmountDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tagged slots: 3 is the title, 1 the detail, 4 the currency and 5 the balance text; 0 is
        // the root layout and 2 the image.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]);
        this.titleText.setTag(null);
        this.currencyText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.detailText.setTag(null);
        this.balanceText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with only the invalidate-all bit, which both
                // masks in executeBindings include.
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
        boolean variableSet = true;
        if (BR.item == variableId) {
            setAmountInfo((HeaderItem) variable);
        } else if (BR.theme == variableId) {
            setColorTheme((app.model.ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAmountInfo(HeaderItem AmountInfo) {
        this.mAmountInfo = AmountInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            // Flags are copied and cleared together under the lock, so a setter that runs during
            // this pass marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.ThemeModel colorTheme = mColorTheme;
        HeaderItem amountInfo = mAmountInfo;
        int color = 0;
        java.lang.String amountInfoMainBalance = null;
        java.lang.String amountInfoShortName = null;

        // 0x5 is the theme bit plus the invalidate bit. After only setColorTheme the flags are
        // 0x1, which matches here but not the 0x6 checks, so the texts are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no theme the color stays 0, and that value is still applied to every view
            // below.
            if (colorTheme != null) {
                // read colorTheme.texts
                color = colorTheme.texts;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item leaves both strings null, and those nulls are passed to setText.
            if (amountInfo != null) {
                // read amountInfo.mainSaldo
                amountInfoMainBalance = amountInfo.mainSaldo;
                // read amountInfo.shortName
                amountInfoShortName = amountInfo.shortName;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, amountInfoMainBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, amountInfoShortName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleText.setTextColor(color);
            this.currencyText.setTextColor(color);
            app.util.BindingAdapters.setImageTint(this.mboundView2, color);
            this.detailText.setTextColor(color);
            this.balanceText.setTextColor(color);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorTheme
        flag 1 (0x2L): amountInfo
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
