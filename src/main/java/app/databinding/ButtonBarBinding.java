/*
 * Binds a theme model's colors onto a scrollable bar that holds an image, a label and a button.
 * The public constructor maps the views once and passes them to the private one, which stores them
 * and calls invalidateAll(). setThemeColors() or setVariable() then sets the theme bit and
 * requests a rebind. executeBindings() later reads and clears the flags under the lock, then
 * applies the toolbar color to the label text and image tint and the sheet color to the scroll
 * view background. mDirtyFlags is the state shared between the setters and executeBindings(), and
 * every access to it goes through synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import app.util.BindingAdapters;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class ButtonBarBinding extends HeaderRowBinding
  {
      /**
       * Holds views found by id rather than by binding tag; the button at slot 3 is located
       * through R.id.button.
       */
      public static final SparseIntArray sViewsWithIds;
      public final NestedScrollView scrollView;
      public final AppCompatImageView imageView;
      /**
       * Bit 1 means the theme changed and bit 2 a full rebind; the all-ones start value is
       * narrowed to 2 by the constructor's invalidateAll().
       */
      public long mDirtyFlags = -1L;

      static { sViewsWithIds = new SparseIntArray();

          sViewsWithIds.put(R.id.button, 3);
      }

      public ButtonBarBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView) {
          // mapBindings fills a four-slot array from the root view, so the indexes 0 to 3 read in
          // the private constructor must stay within that count.
          this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewsWithIds));
      }

      // the views are mapped once and handed to the super constructor
      private ButtonBarBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindedView) {
          // Slot 0 is the scroll view root, 1 the image, 2 the label and 3 the button. With 0
          // local fields, onFieldChange() never reports a change.
          super(paramDataBindingComponent, paramView, 0, (LinearLayout)bindedView[3], (TextView)bindedView[2]);
          // Clears the binding tags that mapBindings used to locate these views.
          label.setTag(null);

          scrollView = (NestedScrollView)bindedView[0];
          scrollView.setTag(null);

          imageView = (AppCompatImageView)bindedView[1];
          imageView.setTag(null);

          // Storing this binding on the root under R.id.dataBinding lets
          // DataBindingUtil.getBinding() return this instance for the view.
          paramView.setTag(R.id.dataBinding, this);
          invalidateAll();
      }

      @Override
      public void executeBindings() {
          long l;
          synchronized (this) {
              // Reading and clearing in one locked step means bits that a setter sets during the
              // rebind survive for the next pass instead of being wiped.
              l = mDirtyFlags;
              mDirtyFlags = 0L;
          }

          ThemeModel themeColors = this.themeColors;
          long varLong1 = l & 3L;
          int toolbarColor = 0;
          int sheetColor = 0;
          // With a null theme both colors stay 0, so the rebind still runs and applies color 0 to
          // all three views.
          if ((varLong1 != 0L) && (themeColors != null)) {
                toolbarColor = themeColors.getToolbarColor();
                sheetColor = themeColors.getSheetColor();
          }
          if (varLong1 != 0L) {
              label.setTextColor(toolbarColor);
              BindingAdapters.bindBackgroundColor(scrollView, sheetColor);
              BindingAdapters.setImageTint(imageView, toolbarColor);
          }
      }

      @Override
      public boolean hasPendingBindings() {
          synchronized (this) {
              if (mDirtyFlags != 0L) {
                  return true;
              }
              return false;
          }
      }

      @Override
      public void invalidateAll() {
          synchronized (this) {
              // Sets only the full-rebind bit, which the mask of 3 in executeBindings() includes.
              mDirtyFlags = 2L;
          }
          requestRebind();
      }

      @Override
      public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
      {
          return false;
      }

      @Override
      public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
          if (BR.theme == variableId) {
              setThemeColors((ThemeModel) variable);
          } else {
              variableSet = false;
          }
          return variableSet;
      }

      @Override
      public void setThemeColors(ThemeModel themeColors)
      {
          this.themeColors = themeColors;
          synchronized (this) {
              // Only the theme bit is added, so the mask of 3 in executeBindings() still matches
              // and a pending full rebind is kept.
              this.mDirtyFlags |= 1L;
          }
          notifyPropertyChanged(14);

          requestRebind();
      }
  }
