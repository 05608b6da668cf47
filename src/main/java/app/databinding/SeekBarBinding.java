/*
 * Binds one row made of a seek bar, its name, value and label texts, and two text readouts, and
 * colours it from a ThemeModel. Each setter writes an inherited field whose name differs from the
 * setter's, sets its dirty bit under the lock, and requests a rebind. executeBindings() then
 * snapshots the bits and updates only the views fed by the changed fields. The seek bar is bound
 * two ways: setTextColor() sets its maximum, setBackgroundColor() sets its progress, and
 * progressListener writes a dragged progress back through setBackgroundColor().
 */
package app.databinding;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import cu.jaco.datamax.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.BindingAdapters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import common.util.text.outline.Helper;

/**
 * Binds one seek-bar row. Dirty bits by setter: 1 setName, 2 setLabel, 4 setTextColor, 8
 * setBackgroundColor, 16 setViewModel, 32 setDescription, 64 setValue, and 128 for a full rebind.
 * Every mask in executeBindings() includes 128, so a full rebind refreshes every view.
 */
public class SeekBarBinding extends DetailBinding  {

    // Views
    public final NestedScrollView scrollView;
    public final SeekBar seekBar;
    public final TextView valueText;
    public final TextView unitText;

    // Binding Listener
    public androidx.databinding.InverseBindingListener progressListener = new androidx.databinding.InverseBindingListener() {@Override public void onChange() {int progress = seekBar.getProgress();SeekBarBinding binding = SeekBarBinding.this; Integer integer = binding.backgroundColor;if (binding != null) {binding.setBackgroundColor(progress);}}};

    // Bind Data
    public long dirtyFlags = -1L;

    // Init Visual Items
    public SeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 8 slots, indices 0 to 7. viewIds puts progress_bar at 7, the LinearLayout passed to the
        // superclass.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    // Bindings are mapped once and shared by the super call and the view fields
    private SeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {super(bindingComponent, view, 0, (TextView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[1]);
        nameView.setTag(null);
        valueView.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        seekBar = (SeekBar) bindings[2];
        seekBar.setTag(null);
        valueText = (TextView) bindings[3];
        valueText.setTag(null);
        unitText = (TextView) bindings[4];
        unitText.setTag(null);
        labelView.setTag(null);
        // Lets DataBindingUtil.getBinding(view) return this binding.
        view.setTag(R.id.dataBinding,this);
        // Replaces the -1 from the field initializer with bit 128 alone, so the first executeBindings() binds
        // everything once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids are literal ints, each equal to the property id its setter notifies; for example, 16
        // calls setLabel(), which notifies 16. An id not listed returns false, and a value of the
        // wrong type throws ClassCastException.
        if (16 == variableId) {
            setLabel((String) variable);
        } else if (1 == variableId) {
            setName((String) variable);
        } else if (2 == variableId) {
            setValue((String) variable);
        } else if (6 == variableId) {
            setTextColor((Integer) variable);
        } else if (12 == variableId) {
            setBackgroundColor((Integer) variable);
        } else if (14 == variableId) {
            setViewModel((ThemeModel) variable);
        } else if (15 == variableId) {
            setDescription((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(String label){
        this.hint = label;
        // Setters set their bit under the same lock executeBindings() uses to read and clear dirtyFlags. A
        // change made while executeBindings() runs therefore stays pending for the next pass instead of being
        // lost.
        synchronized(this){dirtyFlags |= 2L;}
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Bind Values
        long flags;
        synchronized(this){flags = dirtyFlags;dirtyFlags = 0L;}
        // Field names are crossed: description holds setName(), hint holds setLabel(), label holds
        // setValue(), and name holds setDescription(). The locals below keep that mapping.
        String name = description;
        String label = hint;
        Integer textColor = this.textColor;
        Integer backgroundColor = this.backgroundColor;
        ThemeModel theme = this.viewModel;
        String value = this.name;
        String details = this.label;

        String phoneBackground = "";
        String textColorValue = "";
        int backgroundColorValue = 0;
        int textColorProgress = 0;
        // 134 is bits 2, 4 and 128, because the valueText string depends on both textColor and the
        // hint.
        if ((134L & flags) != 0L) {
            // 132 is bits 4 and 128. safeUnbox turns a null textColor into 0, which is later used
            // as the seek bar maximum.
            if ((flags & 132L) != 0L) {textColorProgress = safeUnbox(textColor);
            }
            // textColor is passed as its decimal string, or null when it is unset, together with
            // the hint to Helper.concat.
            textColorValue = Helper.concat(textColor != null ? textColor.toString() : (String)null, label);
        }
        // 138 is bits 2, 8 and 128, the same pairing for backgroundColor and the hint shown in
        // unitText. 136 (bits 8 and 128) unboxes it for the progress, with null giving 0.
        if ((flags & 138L) != 0L) {
            phoneBackground = Helper.concat(backgroundColor != null ? backgroundColor.toString() : (String)null, label);
            if ((flags & 136L) != 0L) {backgroundColorValue = safeUnbox(backgroundColor);
            }
        }

        int primary = 0;
        int secondaryColor = 0;
        int backgroundColorTheme = 0;
        int primaryColorTheme = 0;
        // 144 is bits 16 and 128. With no theme, all four colours stay 0, fully transparent.
        if ((flags & 144L) != 0L) {
            if (theme != null) {
                primary = theme.getSheetColor();
                secondaryColor = theme.getContrastColor();
                backgroundColorTheme = theme.getToolbarColor();
                primaryColorTheme = theme.getPrimaryDarkColor();
            }
        }

        boolean emailEmpty = false;
        boolean phoneEmpty = false;
        if ((flags & 160L) != 0L) {
            // Only a non-null empty string counts as empty: null keeps labelView VISIBLE, while ""
            // hides it with GONE.
            emailEmpty = value != null && value.isEmpty();
            if ((flags & 160L) != 0L) {flags |= emailEmpty ? 512L : 256L;
            }
        }
        if ((flags & 192L) != 0L) {
            phoneEmpty = details != null && details.isEmpty();
            if ((flags & 192L) != 0L) {flags |= phoneEmpty ? 2048L : 1024L;
            }
        }

        // Despite their names, phoneEmptyInt comes from emailEmpty and feeds labelView, and
        // emailEmptyInt comes from phoneEmpty and feeds valueView. Each is applied only under the
        // mask that computed its boolean.
        int phoneEmptyInt = emailEmpty ? View.GONE : View.VISIBLE;
        int emailEmptyInt = phoneEmpty ? View.GONE : View.VISIBLE;
        // Update Values
        if ((flags & 129L) != 0L) {
            TextViewBindingAdapter.setText(nameView, name);
        }
        if ((flags & 144L) != 0L) {
            this.nameView.setTextColor(secondaryColor);
            BindingAdapters.setBackgroundTint(nameView,primaryColorTheme);
            this.valueView.setTextColor(secondaryColor);
            BindingAdapters.setBackgroundTint(valueView, primaryColorTheme);
           BindingAdapters.bindBackgroundColor(scrollView,primary);
            SeekBar seekBar = this.seekBar;
            // seekBar is final and assigned from slot 2 in the constructor; a null there throws a
            // NullPointerException naming "view".
            if (seekBar == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
            Drawable drawable = seekBar.getProgressDrawable();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawable, "view.progressDrawable");
            // SRC_ATOP paints the toolbar colour over the drawable's own pixels only, so the shape
            // and alpha of the progress track and thumb are kept.
            drawable.setColorFilter(new PorterDuffColorFilter(backgroundColorTheme, PorterDuff.Mode.SRC_ATOP));
            Drawable thumb = seekBar.getThumb();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumb, "view.thumb");
            thumb.setColorFilter(new PorterDuffColorFilter(backgroundColorTheme, PorterDuff.Mode.SRC_ATOP));
            this.valueText.setTextColor(backgroundColorTheme);
            this.unitText.setTextColor(backgroundColorTheme);
            this.labelView.setTextColor(backgroundColorTheme);
        }
        // 192 is bits 64 and 128: valueView shows the setValue() text and is hidden when that text
        // is empty.
        if ((flags & 192L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, details);
            valueView.setVisibility(emailEmptyInt);
        }
        if ((flags & 132L) != 0L) {
            // A null textColor sets the maximum to 0, which leaves the bar no range.
            this.seekBar.setMax(textColorProgress);
        }
        if ((flags & 136L) != 0L) {
            SeekBar seekBar3 = this.seekBar;
            // Skipping an equal value matters after a drag. A drag to 40 makes progressListener
            // call setBackgroundColor(40), and bit 8 triggers this pass; 40 equals getProgress(),
            // so setProgress is not called again.
            if (backgroundColorValue != seekBar3.getProgress()) {
                seekBar3.setProgress(backgroundColorValue);
            }
        }
        // The listener is attached only on a full rebind. Reassigning progressListener later has
        // no effect until invalidateAll() runs.
        if ((flags & 128L) != 0L) {
            SeekBar seekBar2 = this.seekBar;
            androidx.databinding.InverseBindingListener binding = progressListener;
            // A null progressListener clears the seek bar's change listener entirely.
            if (binding == null) {
                seekBar2.setOnSeekBarChangeListener(null);
            } else {
                // The three nulls leave the start, stop and progress callbacks empty, so only the
                // inverse listener runs on each progress change.
                SeekBarBindingAdapter.setOnSeekBarChangeListener(seekBar2, null, null, null, binding);
            }
        }
        if ((flags & 134L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, textColorValue);
        }
        if ((flags & 138L) != 0L) {
            TextViewBindingAdapter.setText(this.unitText, phoneBackground);
        }
        // 160 is bits 32 and 128: labelView shows the setDescription() value.
        if ((flags & 160L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, value);
            this.labelView.setVisibility(phoneEmptyInt);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){if (this.dirtyFlags != 0L) {return true;}else {return false;}}
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of ORing drops any pending bits; 128 alone reaches every update block.
        synchronized(this){dirtyFlags = 128L;
        }

        requestRebind();
    }

    /**
     * The super call passed a local field count of 0, so no observable ever reports here and
     * nothing is marked dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final SparseIntArray viewIds;

    static {
        viewIds = (new SparseIntArray());
        // progress_bar is the only view located by id; it takes slot 7.
        viewIds.put(R.id.progress_bar, 7);
    }

    @Override
    public void setName(String description) {
        // setName() writes description, which is shown in nameView.
        this.description = description;
        synchronized(this){dirtyFlags |= 1L;}
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setValue(String details){
        // setValue() writes label, which is shown in valueView and hides it when empty.
        this.label = details;
        synchronized(this){dirtyFlags |= 64L;}
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setTextColor(Integer textColor) {
        // textColor becomes the seek bar maximum and, as text, part of valueText.
        this.textColor = textColor;
        synchronized(this){dirtyFlags |= 4L;}
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setBackgroundColor(Integer backgroundColor) {
        // backgroundColor becomes the seek bar progress and, as text, part of unitText.
        // progressListener also calls this setter.
        this.backgroundColor = backgroundColor;
        synchronized(this){dirtyFlags |= 8L;}
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setViewModel(ThemeModel viewModel) {
        // The theme colours the texts, backgrounds, progress drawable and thumb under mask 144.
        this.viewModel = viewModel;
        synchronized(this){dirtyFlags |= 16L;}
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setDescription(String drawable){
        // setDescription() writes name, which is shown in labelView.
        this.name = drawable;
        synchronized(this){dirtyFlags |= 32L;}
        notifyPropertyChanged(15);
        requestRebind();
    }
}
