/*
 * Binds a settings item layout that shows a title, a subtitle, an icon, an edit field and a
 * spinner inside a scroll view, coloring each part from a theme and putting a hint text into the
 * subtitle. The public constructor maps eight slots, two of them through VIEW_IDS. The private one
 * passes six views to the superclass and keeps the scroll view and icon itself. Setters mark bits
 * in dirtyFlags under the lock and request a rebind, and executeBindings() consumes the flags
 * atomically and applies the theme colors and the hint separately.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import cu.jaco.datamax.R;

import app.model.ThemeModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class PackageTotalBinding extends SettingsItemBinding {

    /**
     * Places the package total layout in slot 6 and the button in slot 7 of the eight-slot
     * bindings array.
     */
    public static final SparseIntArray VIEW_IDS;
    // Bit 0: hint changed, bit 1: theme changed, bit 2: full rebind.
    public long dirtyFlags = -1;
    public final NestedScrollView scrollView;
    public final AppCompatImageView icon;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.package_total_layout, 6);
        sparseIntArray.put(R.id.button, 7);
    }

    public PackageTotalBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, VIEW_IDS));
    }

    // The views are mapped once and handed on to the superclass constructor.
    private PackageTotalBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slot indexes 7, 5, 1, 2, 6 and 3 must line up with the superclass parameters; a
        // wrong index can fail the cast at construction.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (AppCompatEditText) bindings[2], (LinearLayout) bindings[6], (AppCompatSpinner) bindings[3]);
        this.titleView.setTag(null);
        // The scroll view in slot 0 and the icon in slot 4 are stored here because the superclass
        // call does not take them.
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag(null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) bindings[4];
        this.icon = appCompatImageView;
        appCompatImageView.setTag(null);
        this.subtitleView.setTag(null);
        this.editText.setTag(null);
        this.spinner.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 is the full-rebind bit. Both masks in executeBindings() (5 and 6) include it, so a fresh
            // binding applies both hint and theme.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 routes to the theme and id 7 to the hint, the same ids the setters send to
        // notifyPropertyChanged(); any other id returns false.
        if (14 == variableId) {
            setTheme((ThemeModel) variable);
        } else if (7 == variableId) {
            setHint((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.databinding.SettingsItemBinding
    public void setTheme(ThemeModel themeModel) {
        this.theme = themeModel;
        synchronized (this) {
            // Bit value 2 marks the theme as changed; only the theme mask 6 reads it.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override // app.databinding.SettingsItemBinding
    public void setHint(CharSequence charSequence) {
        this.hint = charSequence;
        synchronized (this) {
            // Bit value 1 marks the hint as changed; only the hint mask 5 reads it.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CharSequence hint = this.hint;
        ThemeModel themeModel = this.theme;
        // Example: after setHint alone dirty is 1, so hintDirty is 1 and themeDirty is 0. After
        // invalidateAll() dirty is 4, so both are 4.
        long hintDirty = 5L & dirty;
        long themeDirty = dirty & 6L;
        int textColor = 0;
        int hintColor;
        int backgroundColor;
        int primaryColor;
        int accentColor;
        // When the theme bit is set but no theme is present, every color stays 0, so the texts,
        // tints and backgrounds become fully transparent.
        if (themeDirty != 0L && themeModel != null) {
            accentColor = themeModel.getContrastColor();
            textColor = themeModel.getToolbarColor();
            hintColor = themeModel.getTranslucentTexts();
            backgroundColor = themeModel.getSheetColor();
            primaryColor = themeModel.primary;
        } else {
            accentColor = 0;
            primaryColor = 0;
            hintColor = 0;
            backgroundColor = 0;
        }
        if (themeDirty != 0L) {
            // The toolbar color serves as the text color for the title, the icon tint, the
            // subtitle and the edit text.
            this.titleView.setTextColor(textColor);
            BindingAdapters.bindBackgroundColor(this.scrollView, backgroundColor);
            BindingAdapters.setImageTint(this.icon, textColor);
            this.subtitleView.setTextColor(textColor);
            this.editText.setTextColor(textColor);
            this.editText.setHintTextColor(hintColor);
            BindingAdapters.setCursorColor(this.editText, accentColor);
            BindingAdapters.setSpinnerTint(this.spinner, accentColor);
            // setBackgroundTintList exists from API 21, so older builds skip the accent tint on
            // the edit field.
            if (getBuildSdkInt() >= 21) {
                this.editText.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
            // setPopupBackgroundDrawable exists from API 16, and below that the spinner popup
            // keeps its own background.
            if (getBuildSdkInt() >= 16) {
                this.spinner.setPopupBackgroundDrawable(new ColorDrawable(primaryColor));
            }
        }
        if (hintDirty != 0L) {
            // The hint is written as the subtitle's text, not as the edit field's hint.
            TextViewBindingAdapter.setText(this.subtitleView, hint);
        }
    }
}
