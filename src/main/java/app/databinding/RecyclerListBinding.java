/*
 * Colors a swipe-refresh container holding a RecyclerView with the primary color of a theme model.
 * The constructor maps two views, stores the refresh layout through RecyclerListBase and calls
 * invalidateAll(). setThemeViewModel() then sets the theme bit and requests a rebind.
 * executeBindings() takes and clears the flags under the lock and paints the background whenever
 * the theme bit or the full-rebind bit is set.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ThemeModel;

import cu.jaco.datamax.R;

public class RecyclerListBinding extends RecyclerListBase
{
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bit 1 is a theme change and bit 2 a full rebind; the constructor's invalidateAll() narrows the
   * all-ones start value to 2.
   */
  public long mDirtyFlags = -1L;

  static {
	  sViewsWithIds = new SparseIntArray();
  
	  // The RecyclerView is found by id at slot 1; the root refresh layout fills slot 0.
	  sViewsWithIds.put(R.id.recycler, 1);
 
  }

  public RecyclerListBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView) {
	  this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, null, sViewsWithIds));
  }

  // the views are mapped once and handed to the super constructor
  private RecyclerListBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
	  super(paramDataBindingComponent, paramView, 0, (RecyclerView)bindings[1], (SwipeRefreshLayout)bindings[0]);
      this.refreshLayout.setTag(null);
      paramView.setTag(R.id.dataBinding, this);
      invalidateAll();
  }

  @Override
  public void executeBindings() {
	  long l1;
	  synchronized (this) {
	      l1 = this.mDirtyFlags;
	      this.mDirtyFlags = 0L;
	  }
	  ThemeModel localThemeModel = this.themeViewModel;
	  int i = 0;

	  long l2 = l1 & 0x3;
	  // A null theme leaves i at 0, which paints a transparent background.
	  if ((l2 != 0L) && (localThemeModel != null))
	    i = localThemeModel.primary;
	  if (l2 != 0L)
	    this.refreshLayout.setBackground(new ColorDrawable(i));
  }

  @Override
  public boolean hasPendingBindings() {
	  synchronized (this) {
	      if (this.mDirtyFlags != 0L) {
	        return true;
	      }
	      
	  }
	  
      return false;
  }

  @Override
  public void invalidateAll() {
	  synchronized (this) {
		  this.mDirtyFlags = 2L;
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
    // Id 14 is the theme variable, matching the id passed to notifyPropertyChanged() in
    // setThemeViewModel().
    if (14 == variableId) {
      setThemeViewModel((ThemeModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThemeViewModel(ThemeModel paramThemeModel) {
	  this.themeViewModel = paramThemeModel;
	  synchronized (this) {
	      this.mDirtyFlags |= 1L;
	  }
    notifyPropertyChanged(14);
    
    requestRebind();
  }
}
