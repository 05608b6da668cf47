/*
 * Binds an edit form inside a scroll view. A theme colours the views, and four text values fill
 * the title, subtitle, spinner label and error line. Each setter sets one bit of dirtyFlags and
 * requests a rebind. executeBindings clears the bits in one step, works out the subtitle and error
 * visibility from their strings, and updates only the affected views. Bit 0x20 stands for a full
 * refresh.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import app.model.ThemeModel;

public class EditPackageBinding extends EditFormBinding3  {

    /**
     * Only the package total layout is found by id, in slot 7 of 8; the other slots come from
     * binding tags.
     */
    public static final SparseIntArray SPARSE_IDS;

    // views
    @NonNull
    public final ScrollView scrollView;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x20.
     */
    public long dirtyFlags = -1L;

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.package_total_layout, 7);
    }

    public EditPackageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, SPARSE_IDS));
    }

    private EditPackageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (AppCompatEditText) bindings[3], (LinearLayout) bindings[7], (AppCompatSpinner) bindings[4], (TextView) bindings[1]);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Slot 0 is the scroll view, kept here and later given the dialog background colour.
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.dateView.setTag(null);
        this.inputField.setTag(null);
        this.spinner.setTag(null);
        this.errorView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 32;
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
            setSubtitle((String) variable);
        } else if (BR.text == variableId) {
            setSpinnerLabel((CharSequence) variable);
        } else if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else if (BR.hint == variableId) {
            setNote((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // Stored in the note field, which titleView shows under bit 0x1.
        this.note = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // Bit 0x10 both sets subtitleView's text and recomputes whether it is shown.
        this.code = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public void setSpinnerLabel(@Nullable CharSequence spinnerLabel) {
        this.spinnerLabel = spinnerLabel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public void setTheme(@Nullable ThemeModel theme) {
        this.theme = theme;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setNote(@Nullable String note) {
        // Stored in the title field, which errorView shows under bit 0x8.
        this.title = note;
        synchronized(this) {
            dirtyFlags |= 0x8L;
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
        java.lang.String note = this.note;
        app.model.ThemeModel theme = this.theme;
        java.lang.CharSequence spinnerLabel = this.spinnerLabel;
        java.lang.String title = this.title;
        java.lang.String code = this.code;
        int dialogColor = 0;
        int backgroundColor = 0;
        int accentColor = 0;
        int textColor = 0;
        int hintColor = 0;
        int buttonColor = 0;
        int errorVisibility = 0;
        int subtitleVisibility = 0;

        // The six colours are read only on a theme or full-refresh pass; a null theme leaves them
        // all 0.
        if ((dirtyFlags & 0x22L) != 0 && theme != null) {
            dialogColor = theme.getSheetColor();
            backgroundColor = theme.primary;
            accentColor = theme.getContrastColor();
            textColor = theme.getToolbarColor();
            hintColor = theme.getTranslucentTexts();
            buttonColor = theme.getPrimaryDarkColor();
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A null title counts as not empty, so the error view stays visible with no text; only
            // an empty string hides it.
            boolean titleEmpty = false;
            if (title != null) {
                titleEmpty = title.isEmpty();
            }
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= titleEmpty ? 0x80L : 0x40L;
            }
            // the error line is hidden while it has no text
            errorVisibility = titleEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Example: setSubtitle with "" sets 0x10; 0x10 & 0x30 passes, codeEmpty is true and
            // subtitleView becomes GONE.
            boolean codeEmpty = false;
            if (code != null) {
                codeEmpty = code.isEmpty();
            }
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= codeEmpty ? 0x200L : 0x100L;
            }
            subtitleVisibility = codeEmpty ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, note);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.titleView.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.titleView, buttonColor);
            this.subtitleView.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.subtitleView, buttonColor);
            app.util.BindingAdapters.bindBackgroundColor(this.scrollView, dialogColor);
            this.dateView.setTextColor(textColor);
            this.inputField.setTextColor(textColor);
            this.inputField.setHintTextColor(hintColor);
            app.util.BindingAdapters.setCursorColor(this.inputField, accentColor);
            app.util.BindingAdapters.setSpinnerTint(this.spinner, accentColor);
            this.errorView.setTextColor(textColor);
            // Background tint lists exist on View only from API 21, and the spinner popup
            // background setter only from API 16, so older devices skip these two steps.
            if(getBuildSdkInt()>= 21) {
                this.inputField.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
            if(getBuildSdkInt()>= 16) {
                this.spinner.setPopupBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, code);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The spinner label is shown in dateView, not in the spinner itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, spinnerLabel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorView, title);
            this.errorView.setVisibility(errorVisibility);
        }
    }
}
