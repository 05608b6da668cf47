/*
 * Shows either a balance list or an included no-data layout inside a swipe-refresh frame, chosen
 * from the state held by a SaldoViewModel, and colors the frame from a theme model.
 * setItemsViewModel() and setThemeColors() each set their own dirty bit and request a rebind.
 * executeBindings() registers the view model's state LiveData as local field 0, so later value
 * changes come back through onFieldChange() as bit 1 and trigger another pass. The included
 * binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.ThemeModel;
import app.balance.saldo.SaldoState;
import app.balance.saldo.SaldoViewModel;

import cu.jaco.datamax.R;

public class NoDataPackageBinding extends RefreshFrameBinding
{
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public final FrameLayout container;
  /**
   * All bits start set, but the constructor's invalidateAll() call replaces them with the full-rebind bit
   * alone.
   */
  public long mDirtyFlags = -1L;

  static
  {
    // Four slots in all: the include for R.layout.no_data_package sits inside the view at slot 1,
    // and its binding fills slot 3.
    ViewDataBinding.IncludedLayouts local1 = new ViewDataBinding.IncludedLayouts(4);
    sIncludes = local1;
    local1.layouts[1] = new String[] { "no_data_package" };
    local1.indexes[1] = new int[] { 3 };
    local1.layoutIds[1] = new int[] { R.layout.no_data_package };
  }

  public NoDataPackageBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, null));
  }

  // the views are mapped once and handed to the super constructor
  private NoDataPackageBinding(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView, Object[] a) {
    // Slot 0 is the refresh layout root, 1 the container, 2 the list and 3 the include. The two
    // local fields match the two cases in onFieldChange().
    super(paramDataBindingComponent, paramView, 2, (IconTextBinding) a[3], (RecyclerView) a[2], (SwipeRefreshLayout) a[0]);
    container = (FrameLayout)a[1];
    container.setTag(null);
    ViewDataBinding includeBinding = toolbarBar;
    if (includeBinding != null) {
      // the included layout reports its changes to this binding
      setContainedBinding(includeBinding);
    }
    list.setTag(null);
    refreshLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long l;
    
    synchronized (this) {
      l = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    int descContentColor = 0;
    SaldoViewModel saldoVM = itemsViewModel;
    ThemeModel themeColorsVM = themeColors;
    int saldoContentVisibility = 0;
    int saldoDescContentVisibility = 0;
    // Bits: 1 state LiveData changed, 2 included binding changed, 4 theme, 8 view model, 16 full
    // rebind. Mask 0x14 therefore reruns the theme part and 0x19 the state part.
    long varFlag0 = l & 0x14;
    if (varFlag0 != 0L && themeColorsVM != null)
      descContentColor = themeColorsVM.primary;
    long varFlag1 = l & 0x19;
    if (varFlag1 != 0L) {
		SaldoState localSaldoState;
		LiveData saldo;
		if(saldoVM != null){
			saldo = saldoVM.state;
		}
		else {
			saldo = null;
		}
		// Registering on each state pass keeps the observed LiveData in step when the view model
		// is replaced.
		updateLiveDataRegistration(0, saldo);

		if(saldo != null){
			localSaldoState = (SaldoState) saldo.getValue();
		}
		else {
			localSaldoState = null;
		}
		// A null view model, a null LiveData or a null value makes both checks false.
		boolean isIdle = localSaldoState instanceof SaldoState.IdleState;
		boolean isLoaded = localSaldoState instanceof SaldoState.LoadedState;
      if (varFlag1 != 0L) {
        if (isIdle)
          l |= 0x40;
        else {
          l |= 0x20;
        }
      }
      if ((l & 0x19) != 0L) {
        if (isLoaded)
          l |= 0x100;
        else {
          l |= 0x80;
        }
      }
      // 0 and 8 are View.VISIBLE and View.GONE: IdleState shows the include and hides the list,
      // LoadedState shows the list and hides the include, and any other state hides both.
      if (isIdle)
        saldoDescContentVisibility = 0;
      else {
        saldoDescContentVisibility = 8;
      }

      if (isLoaded)
        saldoContentVisibility = 0;
      else {
        saldoContentVisibility = 8;
      }
    }

    if ((l & 0x19) != 0L) {
      toolbarBar.getRoot().setVisibility(saldoDescContentVisibility);
      list.setVisibility(saldoContentVisibility);
    }
    if ((l & 0x14) != 0L) {
      toolbarBar.setColorTheme(themeColorsVM);
      // With a null theme the color stays 0, which gives a transparent ColorDrawable.
      refreshLayout.setBackground(new ColorDrawable(descContentColor));
    }
    // Runs the include's pending bindings now, after setColorTheme() has marked them, so both
    // layouts update in the same pass.
    executeBindingsOn(toolbarBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }

    // Pending work in the include counts as pending here, since it is executed through
    // executeBindingsOn().
    if (toolbarBar.hasPendingBindings()) {
      return true;
    }

    return false;
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      // Sets only the full-rebind bit, which every mask in executeBindings() includes.
      mDirtyFlags = 16L;
    }
    // Invalidating the include as well makes a full rebind here also refresh the no-data layout.
    toolbarBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Local field 0 is the state LiveData and 1 the included binding; only field id 0 sets a dirty
    // bit, and returning true asks for a rebind.
    switch (localFieldId) {
    default:
      return false;
    case 0:
	  LiveData stateData = (LiveData)object;
      if (fieldId != 0) {
			return false;
		}
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    case 1:
	  IconTextBinding iconText = (IconTextBinding)object;
      if (fieldId != 0) {
			return false;
		}
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner paramLifecycleOwner)
  {
    super.setLifecycleOwner(paramLifecycleOwner);
    // The include receives the same owner so that its LiveData observers follow this screen's
    // lifecycle.
    toolbarBar.setLifecycleOwner(paramLifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 14 selects the theme and 18 the view model; any other id is reported as not set.
    if (14 == variableId) {
      setThemeColors((ThemeModel) variable);
    } else if (18 == variableId) {
      setItemsViewModel((SaldoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThemeColors(ThemeModel themeColors)
  {
    this.themeColors = themeColors;
    synchronized (this)
    {
      this.mDirtyFlags |= 4L;

    }
    notifyPropertyChanged(14);

    requestRebind();
  }

  @Override
  public void setItemsViewModel(SaldoViewModel itemsViewModel)
  {
    this.itemsViewModel = itemsViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 8L;

    }
    notifyPropertyChanged(18);

    requestRebind();
  }
}
