/*
 * Binds a theme and a selectable entry onto a row made of a title and an icon. The theme (bit 1)
 * drives both the icon tint and the title colour, the entry (bit 2) drives the title text and
 * whether the icon is visible. invalidateAll sets bit 4, which both masks 5 and 6 include, so a
 * full rebind refreshes everything.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import app.adapter.SelectableAdapter.SelectableItem;
import app.model.ThemeModel;
import cu.jaco.datamax.R;

public class IconRowBindingImpl extends SectionHeaderBinding {

    // bit 1: theme, bit 2: label, bit 4: full rebind
    public long mDirtyFlags = -1L;

    public IconRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private IconRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container and title go to SectionHeaderBinding, while bindings[2] fills the iconView
        // field declared at the bottom of this class.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]
        );
        container.setTag(null);
        iconView = (AppCompatImageView) bindings[2];
        iconView.setTag(null);
        title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel scheme = mColorScheme;
        SelectableItem label = mLabel;
        int toolbarColor = 0;
        int iconVisibility = 0;
        boolean labelSelected = false;
        String labelText = null;

        if (((dirtyFlags & 5) != 0)) {
            if (scheme != null) {
                toolbarColor = scheme.getToolbarColor();
            }
        }
        if (((dirtyFlags & 6) != 0)) {
            // Example: a null entry keeps labelSelected false and labelText null, so the title is
            // cleared and the icon becomes GONE; an entry with selected true gives VISIBLE.
            if (label != null) {
                labelText = label.text;
                labelSelected = label.selected;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= labelSelected ? 16 : 8;
            }
            // the icon is only shown for the selected entry
            iconVisibility = labelSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 5) != 0) {
            // Tint and title colour share the same toolbar colour, so the icon matches the text;
            // with no theme both become 0.
            app.util.BindingAdapters.setImageTint(this.iconView, toolbarColor);
            this.title.setTextColor(toolbarColor);
        }
        if ((dirtyFlags & 6) != 0) {
            this.iconView.setVisibility(iconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, labelText);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            // Id 5 is this layout's entry and 14 its theme; the same ids are reported by setLabel
            // and setColorScheme through notifyPropertyChanged.
            setLabel((SelectableItem) variable);
        } else if (14 == variableId) {
            setColorScheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(@Nullable SelectableItem Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setColorScheme(@Nullable ThemeModel ColorScheme) {
        this.mColorScheme = ColorScheme;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Assigned in the private constructor rather than through the base class, which has no icon
     * view.
     */
    @NonNull
    public final AppCompatImageView iconView;
}
