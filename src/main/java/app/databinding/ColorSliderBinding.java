/*
 * Binds the RGB colour editor sheet declared by ColorEditorBindingBase. Views found under the root
 * fill the base fields. The four setters store strings and a theme, and each sets one bit of
 * dirtyFlags before requesting a rebind. executeBindings copies and clears those bits and updates
 * only the views whose bits are set, while 0x10 forces all of them. Setters, fields and views are
 * paired across names: setValueText feeds label2Text, setHint feeds valueText and setTitle feeds
 * labelText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.ColorCircle;
import app.model.ThemeModel;

public class ColorSliderBinding extends ColorEditorBindingBase  {

    /**
     * The red, green and blue slider ids land in slots 7, 8 and 9; the constructor passes slot 9
     * as slider1, slot 8 as slider2 and slot 7 as slider3.
     */
    public static final SparseIntArray SPARSE_IDS;

    // views
    @NonNull
    public final RelativeLayout root;
    /**
     * Starts at -1 so every bit is dirty until the constructor's invalidateAll sets only the
     * full-refresh bit 0x10.
     */
    public long dirtyFlags = -1L;

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.title_layout, 4);
        SPARSE_IDS.put(R.id.color_preview, 5);
        SPARSE_IDS.put(R.id.constraint, 6);
        SPARSE_IDS.put(R.id.red, 7);
        SPARSE_IDS.put(R.id.green, 8);
        SPARSE_IDS.put(R.id.blue, 9);
    }

    public ColorSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, SPARSE_IDS));
    }

    private ColorSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (SeekBar) bindings[9], (TextView) bindings[3], (ColorCircle) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[1], (SeekBar) bindings[8], (SeekBar) bindings[7], (FrameLayout) bindings[4]);
        // Clears the binding tags of the tagged views; tagging root with R.id.dataBinding then
        // lets DataBindingUtil find this binding from its root.
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.label2Text.setTag(null);
        this.root = ((RelativeLayout) bindings[0]);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.subtitle == variableId) {
            setHint((String) variable);
        } else if (BR.theme == variableId) {
            setColors((ThemeModel) variable);
        } else if (BR.hint == variableId) {
            setValueText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // Stored in labelValue; bit 0x1 later drives labelText's text.
        this.labelValue = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    @Override
    public void setHint(@Nullable String hint) {
        // Stored in hintValue and shown in valueText on a pass where bit 0x8 is set.
        this.hintValue = hint;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public void setColors(@Nullable ThemeModel colors) {
        this.colors = colors;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setValueText(@Nullable String valueText) {
        // Stored in titleValue and shown in label2Text on a pass where bit 0x4 is set.
        this.titleValue = valueText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String label = this.labelValue;
        app.model.ThemeModel colors = this.colors;
        java.lang.String title = this.titleValue;
        java.lang.String hint = this.hintValue;
        int accentColor = 0;
        int textColor = 0;
        int dialogColor = 0;
        int buttonColor = 0;

        // With colors null the four colour ints stay 0 and are still written when 0x2 or 0x10 is
        // set.
        if ((dirtyFlags & 0x12L) != 0 && colors != null) {
            accentColor = colors.getContrastColor();
            textColor = colors.getToolbarColor();
            dialogColor = colors.getSheetColor();
            buttonColor = colors.getPrimaryDarkColor();
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.labelText.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.labelText, buttonColor);
            this.valueText.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.valueText, buttonColor);
            this.label2Text.setTextColor(textColor);
            app.util.BindingAdapters.bindBackgroundColor(this.root, dialogColor);
        }
        // Example: setHint with "x" sets 0x8; 0x8 & 0x18 is non-zero, so valueText shows x, while
        // 0x8 & 0x12 is 0 and its colours are left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, hint);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label2Text, title);
        }
    }
}
