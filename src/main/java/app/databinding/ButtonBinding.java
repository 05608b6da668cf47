/*
 * Applies a ThemeModel's colours and a title string to a header made of a scroll container, an
 * icon, and title and subtitle text views. Setters store the value, set a dirty bit under the
 * object lock and request a rebind. executeBindings then takes and clears the bits in one locked
 * step and updates only the views those bits touch. invalidateAll seeds bit 4, which both the
 * colour mask and the text mask include, so the first pass applies everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class ButtonBinding extends DetailHeaderBase {

    /**
     * Maps the button's view id to slot 4 of the array mapBindings fills; the static block fills
     * it before any instance is built.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public final NestedScrollView buttonScroll;
    public final AppCompatImageView iconView;
    public long pendingFlags;

    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (LinearLayout) views[4], (TextView) views[3], (TextView) views[1]);
        // Every bit is set for now; invalidateAll at the end replaces this with 4 and requests the
        // first bind.
        this.pendingFlags = -1L;
        super.titleView.setTag((Object) null);
        this.buttonScroll = (NestedScrollView) views[0];
        this.buttonScroll.setTag((Object) null);
        this.iconView = (AppCompatImageView) views[2];
        this.iconView.setTag((Object) null);
        super.subtitleView.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    static {
        viewIndexMap.put(R.id.button, 4);
    }

    // Dirty bits: 1 theme, 2 title text, 4 initial binding
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        ThemeModel theme = this.themeViewModel;
        CharSequence title = this.titleText;
        // Mask 5 is bit 1 plus the initial bit 4. After setThemeViewModel alone dirtyFlags is 1,
        // so the colours are reapplied while titleFlags, 1 & 6, is 0 and the subtitle text is left
        // as it is.
        long themeFlags = 5L & dirtyFlags;
        int toolbarColor = 0;
        int sheetColor;
        // A null theme leaves both colours at 0, and they are still written to the views.
        if (themeFlags != 0L && theme != null) {
            toolbarColor = theme.getToolbarColor();
            sheetColor = theme.getSheetColor();
        } else {
            sheetColor = 0;
        }
        long titleFlags = dirtyFlags & 6L;

        if (themeFlags != 0L) {
            this.titleView.setTextColor(toolbarColor);
            app.util.BindingAdapters.bindBackgroundColor(this.buttonScroll, sheetColor);
            app.util.BindingAdapters.setImageTint(this.iconView, toolbarColor);
            this.subtitleView.setTextColor(toolbarColor);
        }

        if (titleFlags != 0L) {
            // The title variable goes to subtitleView; titleView only receives the toolbar colour.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 4L;
        }

        this.requestRebind();
    }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The base was given 0 observable local fields, so there is nothing for a field change to
      // mark dirty.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BR.text == variableId) {
         setTitleText((CharSequence) variable);
      } else if (BR.theme == variableId) {
         setThemeViewModel((ThemeModel) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setTitleText(CharSequence title) {
      this.titleText = title;
      // Setting the bit under the same lock executeBindings uses to read and clear pendingFlags
      // keeps a change made during a bind from being lost.
      synchronized(this) {
         this.pendingFlags |= 2L;
      }

      this.notifyPropertyChanged(7);
      this.requestRebind();
   }

   @Override
   public void setThemeViewModel(ThemeModel theme) {
      this.themeViewModel = theme;
      synchronized(this) {
         this.pendingFlags |= 1L;
      }

      this.notifyPropertyChanged(14);
      this.requestRebind();
   }
}
