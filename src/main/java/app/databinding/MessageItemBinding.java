/*
 * Binding that fills and colors a dialog sheet from six variables: four strings, a CharSequence
 * title and a ThemeModel config. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the lock, notifies with the same id that setVariable maps to it, and requests a rebind.
 * executeBindings snapshots the bits and works through them one at a time. For each string bit it
 * derives a visibility from whether the string is empty, then writes the text and visibility to
 * the matching view; the config bit recolors every view. Bit 0x40 from invalidateAll is in every
 * mask, so a full pass redoes all of it.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import cu.jaco.datamax.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;

public class MessageItemBinding extends DialogBaseBinding 
{
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // message_text has no binding expression, so it is found by id and stored in slot 6 of the
        // seven-slot array.
        sViewsWithIds.put(R.id.message_text, 6);
    }
    public final androidx.core.widget.NestedScrollView mboundView1;
    public final android.widget.TextView mboundView2;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[6], (android.widget.TextView) bindings[1]);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        this.checkBox.setTag(null);
        // Slot 0 is the scrolling root, painted with the sheet color; slot 2 is the text view that
        // shows the title variable.
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.footerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x40, which every mask in executeBindings includes.
                mDirtyFlags = 0x40L;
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
        // Ids are plain numbers here; each setter below notifies with the same number, for example
        // 15 for the subtitle and 14 for the config. Unknown ids return false and change nothing.
        if (15 == variableId) {
            setSubtitle((String) variable);
        } else if (1 == variableId) {
            setPositiveText((String) variable);
        } else if (2 == variableId) {
            setNegativeText((String) variable);
        } else if (3 == variableId) {
            setNeutralText((String) variable);
        } else if (7 == variableId) {
            setTitle((java.lang.CharSequence) variable);
        } else if (14 == variableId) {
            setConfig((app.model.ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Subtitle bit 0x10; the 0x50 mask in executeBindings picks it up to reset the
            // checkbox text and visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPositiveText(String PositiveText) {
        this.mPositiveText = PositiveText;
        synchronized(this) {
            // Positive-text bit 0x1, read through the 0x41 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setNegativeText(String NegativeText) {
        this.mNegativeText = NegativeText;
        synchronized(this) {
            // Negative-text bit 0x20, read through the 0x60 mask.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNeutralText(String NeutralText) {
        this.mNeutralText = NeutralText;
        synchronized(this) {
            // Neutral-text bit 0x8, read through the 0x48 mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Title bit 0x4; the 0x44 mask only sets the text, with no visibility change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setConfig(app.model.ThemeModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            // Config bit 0x2; the 0x42 mask recolors every view from it.
            mDirtyFlags |= 0x2L;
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
            // The copy and reset share one lock, so a setter called during this pass sets a bit
            // for the next one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String positiveText = mPositiveText;
        app.model.ThemeModel config = mConfig;
        java.lang.CharSequence title1 = mTitle;
        String neutralText = mNeutralText;
        String subtitle = mSubtitle;
        String negativeText = mNegativeText;

        // View.VISIBLE is 0, so this default equals VISIBLE; it is written out only under the same
        // 0x41 mask that computes the real value.
        int positiveVisibility = 0;
        // Only an empty string hides the view. A null positiveText counts as not empty, so the
        // view stays VISIBLE with null text; for example "" gives GONE and "OK" gives VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {
            boolean positiveTextEmpty;
            if (positiveText != null) {
                positiveTextEmpty = positiveText.isEmpty();
            } else {
                positiveTextEmpty = false;
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(positiveTextEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            positiveVisibility = ((positiveTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        int sheetColor = 0;
        int contrastColor = 0;
        int toolbarColor = 0;
        int primaryDarkColor = 0;
        // With a null config all four colors stay 0 and are still applied under the 0x42 mask.
        if ((dirtyFlags & 0x42L) != 0) {
            if (config != null) {
                sheetColor = config.getSheetColor();
                contrastColor = config.getContrastColor();
                toolbarColor = config.getToolbarColor();
                primaryDarkColor = config.getPrimaryDarkColor();
            }
        }
        int neutralVisibility = 0;
        // Same rule as for positiveText: null keeps the view visible, and "" makes it GONE.
        if ((dirtyFlags & 0x48L) != 0) {
            boolean neutralTextEmpty;
            if (neutralText != null) {
                neutralTextEmpty = neutralText.isEmpty();
            } else {
                neutralTextEmpty = false;
            }
            if((dirtyFlags & 0x48L) != 0) {
                if(neutralTextEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            neutralVisibility = ((neutralTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        int subtitleVisibility = 0;
        if ((dirtyFlags & 0x50L) != 0) {
            boolean subtitleEmpty;
            if (subtitle != null) {
                subtitleEmpty = subtitle.isEmpty();
            } else {
                subtitleEmpty = false;
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(subtitleEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            subtitleVisibility = ((subtitleEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        int negativeVisibility = 0;
        // Worked case: setNegativeText("") sets 0x20, 0x60 matches, and negativeTextEmpty is true,
        // so messageView gets empty text and GONE.
        if ((dirtyFlags & 0x60L) != 0) {
            boolean negativeTextEmpty;
            if (negativeText != null) {
                negativeTextEmpty = negativeText.isEmpty();
            } else {
                negativeTextEmpty = false;
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(negativeTextEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            negativeVisibility = ((negativeTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // positiveText is shown in the base's titleView, the accept button.
            TextViewBindingAdapter.setText(this.titleView, positiveText);
            this.titleView.setVisibility(positiveVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.titleView.setTextColor(contrastColor);
            // The view that shows positiveText takes the contrast color for its text and the
            // primary dark color as its background tint.
            BindingAdapters.setBackgroundTint(this.titleView, primaryDarkColor);
            this.messageView.setTextColor(contrastColor);
            // The checkbox, the title text in mboundView2 and footerView share the toolbar color.
            this.checkBox.setTextColor(toolbarColor);
            BindingAdapters.bindBackgroundColor(this.mboundView1, sheetColor);
            this.mboundView2.setTextColor(toolbarColor);
            this.footerView.setTextColor(toolbarColor);
                // The checkbox button tint list is set only on API 21 and later; below that, only
                // its text color follows the config.
                if (getBuildSdkInt() >= 21) {

                    this.checkBox.setButtonTintList(android.content.res.ColorStateList.valueOf(contrastColor));
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, negativeText);
            this.messageView.setVisibility(negativeVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // neutralText becomes the dialog title (footerView), and an empty one hides it.
            TextViewBindingAdapter.setText(this.footerView, neutralText);
            this.footerView.setVisibility(neutralVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // title goes to mboundView2 and has no visibility rule; the checkbox shows the subtitle
            // below, and an empty subtitle hides the whole checkbox.
            TextViewBindingAdapter.setText(this.mboundView2, title1);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Worked case: setSubtitle(null) sets 0x10; null counts as not empty, so the checkbox
            // gets null text and stays VISIBLE.
            TextViewBindingAdapter.setText(this.checkBox, subtitle);
            this.checkBox.setVisibility(subtitleVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): positiveText
        flag 1 (0x2L): config
        flag 2 (0x4L): title
        flag 3 (0x8L): neutralText
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): negativeText
        flag 6 (0x40L): invalidate all
        flags 7 - 14: emptiness of subtitle, negativeText, neutralText and positiveText
    flag mapping end*/
}
