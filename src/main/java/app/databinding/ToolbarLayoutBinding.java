/*
 * Concrete binding for a toolbar layout. It locates the root LinearLayout, an icon, a title and a
 * subtitle text, the app bar and the toolbar, and tints the icon and both texts with the theme's
 * text colour. setColors and invalidateAll mark dirtyFlags and request a rebind. executeBindings
 * snapshots and clears the bits and repaints when any of them is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cu.jaco.datamax.R;

import app.util.BindingAdapters;
import app.model.ThemeModel;

public class ToolbarLayoutBinding extends ToolbarBindingBase {
  /**
   * The app bar and toolbar are found by ID into slots 4 and 5; slots 0 to 3 are the tagged root,
   * icon, title and subtitle.
   */
  public static final SparseIntArray TOOLBAR_IDS;

  static {
    TOOLBAR_IDS = new SparseIntArray();
    TOOLBAR_IDS.put(R.id.appBarLayout, 4);
    TOOLBAR_IDS.put(R.id.toolbar, 5);
  }

  public final LinearLayout container;

  /**
   * Bits guarded by synchronized(this): 0x1 means the colours changed and 0x2 a full rebind.
   */
  public long dirtyFlags = -1;

  public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, TOOLBAR_IDS));
  }

  private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
    this.icon.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks a full rebind so the first executeBindings tints all three views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
    // ID 14 routes to setColors; every other ID returns false so the caller knows this layout
    // lacks that variable.
    if (14 == variableId) {
      setColors((ThemeModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setColors(ThemeModel Colors) {
    this.colors = Colors;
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
      // Snapshot and clear under the lock, so a setColors call made while binding sets a fresh bit
      // for the next pass.
      this.dirtyFlags = 0;
    }
    ThemeModel colors = this.colors;

    int textsColorUtils0 = 0;
    // With null colours the text colour stays 0, so the icon, title and subtitle all become
    // transparent rather than keeping their layout colours.
    if ((dirtyFlags & 0x3L) != 0) {
        if (colors != null) {
          // read colors.texts
          textsColorUtils0 = colors.texts;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setImageTint(this.icon, textsColorUtils0);
      this.titleText.setTextColor(textsColorUtils0);
      this.subtitleText.setTextColor(textsColorUtils0);
    }
  }
}
