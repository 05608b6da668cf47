/*
 * Binding that colors a selector layout from a ThemeModel. The sheet color paints the root, the
 * toolbar color goes to icons, texts and two accent layouts, and the primary dark color tints the
 * header and content layouts. setColorTheme sets bit 0x1 and invalidateAll sets bit 0x2;
 * executeBindings repaints everything when either is pending. There are no text or visibility
 * bindings, only colors.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.R;
import app.util.BindingAdapters;

public class RowBindingImpl extends RowBinding  {

    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView2;
    public final android.widget.ImageView mboundView4;
    public final android.widget.TextView mboundView5;
    public final android.widget.LinearLayout mboundView6;
    public final android.widget.ImageView mboundView8;
    public final android.widget.TextView mboundView9;

    public RowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // All ten views carry binding tags, so no id lookup table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private RowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 becomes headerLayout, slot 1 labelView and slot 3 contentLayout; the other seven
        // slots are kept as mboundView fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 =  (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 =  (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 =  (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 =  (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 =  (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 =  (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 =  (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.headerLayout.setTag(null);
        this.labelView.setTag(null);
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, which the 0x3 mask covers.
                mDirtyFlags = 0x2L;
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
        // The theme is matched by the literal id 14, the same id setColorTheme passes to
        // notifyPropertyChanged; any other id returns false.
        if (14 == variableId) {
            setColorTheme((app.model.ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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
            dirtyFlags = mDirtyFlags;
            // Copy and reset share one lock, so a setter called during this pass queues the next
            // pass instead of being dropped.
            mDirtyFlags = 0;
        }
        int sheet = 0;
        int toolbar = 0;
        int primaryDark = 0;
        app.model.ThemeModel colorTheme = mColorTheme;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null theme leaves all three colors at 0, and those zeros are still applied below.
            if (colorTheme != null) {
                // read colorTheme.toolbarColor
                toolbar = colorTheme.getToolbarColor();
                // read colorTheme.sheetColor
                sheet = colorTheme.getSheetColor();
                // read colorTheme.primaryDarkColor
                primaryDark = colorTheme.getPrimaryDarkColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindBackgroundColor(this.mboundView0, sheet);
            LinearLayout accentLayout = this.mboundView2;
            // Both accent layouts get the toolbar color together with the same fixed Boolean.FALSE
            // argument.
            Boolean accentFlag = Boolean.FALSE;
            BindingAdapters.setAccentVisibility(accentLayout, toolbar, accentFlag);
            BindingAdapters.setImageColor(this.mboundView4, toolbar);
            // The text colors of mboundView5 and mboundView9 follow the same toolbar color as
            // labelView and the icons.
            this.mboundView5.setTextColor(toolbar);
            BindingAdapters.setAccentVisibility(this.mboundView6, toolbar, accentFlag);
            BindingAdapters.setImageColor(this.mboundView8, toolbar);
            this.mboundView9.setTextColor(toolbar);
            // Header and content layouts share the primary dark tint, while the root gets the
            // sheet color above.
            BindingAdapters.setBackgroundTint(this.headerLayout, primaryDark);
            this.labelView.setTextColor(toolbar);
            BindingAdapters.setBackgroundTint(this.contentLayout, primaryDark);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorTheme
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
