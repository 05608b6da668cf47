/*
 * Concrete binding for the list layout. It pulls the root LinearLayout, the empty-state TextView
 * and the RecyclerView out of the inflated view, then turns the theme colours and the empty
 * message into background, text colour, text and visibility. The setters record which input
 * changed in dirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits and updates only the views that depend on them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cu.jaco.datamax.R;

import app.util.BindingAdapters;
import app.model.ThemeModel;

public class ItemListBinding extends ItemListBaseBinding {
  /**
   * Maps view IDs to binding-array slots for views that are found by ID rather than by a binding
   * tag. The RecyclerView lands in slot 2, which the private constructor passes on as itemsList.
   */
  public static final SparseIntArray ITEMS_IDS;

  static {
    ITEMS_IDS = new SparseIntArray();
    ITEMS_IDS.put(R.id.items_list, 2);
  }

  public final LinearLayout container;

  /**
   * Bits for pending inputs, guarded by synchronized(this): 0x1 means the theme colours changed,
   * 0x2 the empty message changed and 0x4 a full rebind.
   */
  public long dirtyFlags = -1;

  public ItemListBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root container (0), the tagged empty text (1) and the RecyclerView found
    // through ITEMS_IDS (2).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, ITEMS_IDS));
  }

  private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that the layout used to locate these views during mapBindings.
    this.container.setTag(null);
    this.emptyText.setTag(null);
    // Lets DataBindingUtil.getBinding(root) find this binding later.
    root.setTag(R.id.dataBinding, this);
    // Marks everything dirty so the first executeBindings applies both the theme and the message.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // An unknown ID returns false, so the caller can tell the variable is not part of this layout.
    if (15 == variableId) {
      setEmptyMessage((String) variable);
    }
    else if (14 == variableId) {
      setThemeColors((ThemeModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEmptyMessage(String EmptyMessage) {
    this.mEmptyMessage = EmptyMessage;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setThemeColors(ThemeModel ThemeColors) {
    this.mThemeColors = ThemeColors;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
      dirtyFlags = this.dirtyFlags;
      // Snapshot and clear under the lock, so a setter that runs while the views are being updated
      // sets a fresh bit for the next pass instead of being wiped out.
      this.dirtyFlags = 0;
    }
    ThemeModel themeColors = this.mThemeColors;
    int themeColorsSheetColor = 0;
    int themeColorsTextsColor = 0;
    String emptyMessage = this.mEmptyMessage;
    boolean isEmptyMessage = false;
    int emptyMessageIsEmptyViewGONEViewVISIBLE = 0;
    // 0x5 covers a theme change or a full rebind. With null colours both ints stay 0, which as an
    // ARGB colour is fully transparent.
    if ((dirtyFlags & 0x5L) != 0) {

        if (themeColors != null) {
          // read themeColors.sheet
          themeColorsSheetColor = themeColors.getSheetColor();
          // read themeColors.sheetTexts
          themeColorsTextsColor = themeColors.getToolbarColor();
        }
    }
    // 0x6 covers a message change or a full rebind. A null message leaves isEmptyMessage false, so
    // the text view stays visible but blank; only an empty string hides it. For example, "" gives
    // View.GONE while null gives View.VISIBLE.
    if ((dirtyFlags & 0x6L) != 0) {

        if (emptyMessage != null) {
          // read emptyMessage.isEmpty()
          isEmptyMessage = emptyMessage.isEmpty();
        }
        if((dirtyFlags & 0x6L) != 0) {
          if(isEmptyMessage) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }

        // read emptyMessage.isEmpty() ? View.GONE : View.VISIBLE
        emptyMessageIsEmptyViewGONEViewVISIBLE = ((isEmptyMessage) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      BindingAdapters.bindBackgroundColor(this.container, themeColorsSheetColor);
      this.emptyText.setTextColor(themeColorsTextsColor);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, emptyMessage);
      this.emptyText.setVisibility(emptyMessageIsEmptyViewGONEViewVISIBLE);
    }
  }
}
