/*
 * Binds a scrollable form to four texts and a ThemeModel; the form has a badge label, an edit
 * field, two text labels and a footer label. Each setter stores its value, sets one dirty bit and
 * requests a rebind. executeBindings then applies only the texts, visibilities and colors whose
 * bits are set. Empty texts hide their label, and the theme supplies background tints and the
 * text, hint and cursor colors.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.util.BindingAdapters;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class ItemDetailBinding extends EditFormBinding2 {

    public final NestedScrollView scrollView;
    /**
     * Pending bits, guarded by this: 0x1 primary text, 0x2 scheme, 0x4 summary, 0x8 helper, 0x10
     * error and 0x20 full refresh. Bits 0x40 to 0x800 are only set locally in executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all six views are found through binding tags, with the scroll
        // view at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[4],
                (TextView) bindings[5],
                (AppCompatEditText) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);

        this.editField.setTag(null);
        this.badgeLabel.setTag(null);
        this.footerLabel.setTag(null);
        this.primaryLabel.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.secondaryLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Copies and clears the dirty bits under the lock first, so setter calls made during binding
     * are kept for the next pass. Example: setHelperText alone sets 0x8, which matches only mask
     * 0x28, so just secondaryLabel's text and visibility are touched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        String primaryText = this.primaryText;
        ThemeModel scheme = this.colorScheme;
        CharSequence summaryText = this.summaryText;
        String helperText = this.helperText;
        String errorText = this.errorText;
        int primaryColor = 0;
        int accentColor = 0;
        int secondaryColor = 0;
        int sheetColor = 0;
        int ambientColor = 0;
        int summaryTextLength = 0;
        int summaryVisibility = 0;
        boolean summaryTextIsEmpty = false;
        boolean helperTextIsEmpty = false;
        boolean errorTextIsEmpty = false;
        int helperVisibility = 0;
        int errorVisibility = 0;
        if ((dirtyFlags & 0x22L) != 0) {

            // With a null scheme all five colors stay 0 and are applied as that value.
            if (scheme != null) {
                sheetColor = scheme.getSheetColor();
                ambientColor = scheme.getContrastColor();
                accentColor = scheme.getToolbarColor();
                secondaryColor = scheme.getTranslucentTexts();
                primaryColor = scheme.getPrimaryDarkColor();
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null summary keeps length 0, so it counts as empty and primaryLabel is set GONE.
            if (summaryText != null) {
                summaryTextLength = summaryText.length();
            }
            summaryTextIsEmpty = (summaryTextLength) == (0);
            if ((dirtyFlags & 0x24L) != 0) {
                if (summaryTextIsEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            summaryVisibility = ((summaryTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Unlike the summary, a null helper text leaves helperTextIsEmpty false, so
            // secondaryLabel stays VISIBLE; only an empty string hides it.
            if (helperText != null) {
                helperTextIsEmpty = helperText.isEmpty();
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (helperTextIsEmpty) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            helperVisibility = ((helperTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The error text follows the helper rule: only an empty string hides footerLabel,
            // while null leaves it visible.
            if (errorText != null) {
                errorTextIsEmpty = errorText.isEmpty();
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (errorTextIsEmpty) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            errorVisibility = ((errorTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Primary dark tints the badge and footer backgrounds, and contrast colors their text and
        // the cursor. The toolbar color goes to the field text and both labels, translucent text
        // to the hint, and the sheet color behind the scroll view.
        if ((dirtyFlags & 0x22L) != 0) {
            BindingAdapters.setBackgroundTint(this.badgeLabel, primaryColor);
            this.badgeLabel.setTextColor(ambientColor);
            BindingAdapters.setBackgroundTint(this.footerLabel, primaryColor);
            this.footerLabel.setTextColor(ambientColor);
            this.editField.setTextColor(accentColor);
            this.editField.setHintTextColor(secondaryColor);
            BindingAdapters.setCursorColor(this.editField, ambientColor);
            BindingAdapters.bindBackgroundColor(this.scrollView, sheetColor);
            this.primaryLabel.setTextColor(accentColor);
            this.secondaryLabel.setTextColor(accentColor);
        }

        // Mask 0x21 means the primary text, set through the title variable, changed; it is shown
        // in badgeLabel.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeLabel, primaryText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerLabel, errorText);
            this.footerLabel.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryLabel, summaryText);
            this.primaryLabel.setVisibility(summaryVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryLabel, helperText);
            this.secondaryLabel.setVisibility(helperVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites pending bits with 0x20; every mask in executeBindings contains it, so one pass
     * redoes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Maps each variable id to a setter: title to primary text, subtitle to error text, text to
     * summary, hint to helper text and theme to color scheme. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setPrimaryText((String) variable);
        } else if (BR.subtitle == variableId) {
            setErrorText((String) variable);
        } else if (BR.text == variableId) {
            setSummaryText((CharSequence) variable);
        } else if (BR.theme == variableId) {
            setColorScheme((ThemeModel) variable);
        } else if (BR.hint == variableId) {
            setHelperText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * notifyPropertyChanged informs observers of this binding, while the view update itself only
     * happens in the scheduled pass; the other setters follow the same steps.
     */
    @Override
    public void setPrimaryText(String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setErrorText(String ErrorText) {
        this.errorText = ErrorText;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setSummaryText(CharSequence SummaryText) {
        this.summaryText = SummaryText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setColorScheme(ThemeModel ColorScheme) {
        this.colorScheme = ColorScheme;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setHelperText(String HelperText) {
        this.helperText = HelperText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    /**
     * Nothing here is observed, so only the setters ever mark views dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
