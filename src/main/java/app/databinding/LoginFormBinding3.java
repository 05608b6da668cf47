/*
 * Applies a theme model and a design setting to a login form of three text fields with their input
 * layouts, a submit button and a content background. Construction maps ten views, stores them
 * through LoginFormBase, clears their binding tags and calls invalidateAll(), which sets the
 * full-rebind bit. setThemeViewModel() sets the theme bit and requests a rebind. executeBindings()
 * takes the flags under the lock and recolors every field, layout and the button when either bit
 * is set, but recalculates the button's corner radius only on a full rebind.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.prefs.AppSettings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.util.BindingAdapters;

import cu.jaco.datamax.R;

public class LoginFormBinding3 extends LoginFormBase
{
  	public static final SparseIntArray sViewsWithIds;
  
	/**
	 * Bit 1 marks a theme change and bit 2 a full rebind; the constructor's invalidateAll()
	 * replaces the all-ones start value with 2.
	 */
	public long mDirtyFlags = -1L;

  	static {
    	sViewsWithIds = new SparseIntArray();
    	// The app bar and toolbar are found by id at slots 8 and 9, while slots 0 to 7 come from
    	// binding tags in the layout.
    	sViewsWithIds.put(R.id.appBarLayout, 8);
    	sViewsWithIds.put(R.id.toolbar, 9);
  	}

  	public LoginFormBinding3(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView) {
	  this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 10, null, sViewsWithIds));
  	}

  	// the views are mapped once and handed to the super constructor
  	private LoginFormBinding3(androidx.databinding.DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
	  // The super constructor's argument order differs from slot order: the first input comes from
	  // slot 6 and its layout from slot 5, while the third input is slot 2 and its layout slot 1.
	  super(paramDataBindingComponent, paramView, 0, (AppCompatEditText) bindings[6],
			  (TextInputLayout)bindings[5], 
			  (AppBarLayout)bindings[8], 
			  (MaterialButton)bindings[7], 
			  (RelativeLayout)bindings[0], 
			  (AppCompatEditText)bindings[4], 
			  (TextInputLayout)bindings[3],
			  (Toolbar)bindings[9],
			  (AppCompatEditText)bindings[2], 
			  (TextInputLayout)bindings[1]);


    this.firstInput.setTag(null);
    this.firstInputLayout.setTag(null);
    this.submitButton.setTag(null);
    this.contentLayout.setTag(null);
    this.secondInput.setTag(null);
    this.secondInputLayout.setTag(null);
 
    this.thirdInput.setTag(null);
    this.thirdInputLayout.setTag(null);
 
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
	   
	      float r = 0.0F;
	      int textColorPrimary = 0;
	      int textColorSecondary = 0;
	      int textColorTitle = 0;
	      int primaryColor  = 0;
	      
	      ThemeModel themeColor = themeViewModel;
	      // The design setting is read only on a full rebind, so changing it later has no effect
	      // until invalidateAll() runs again.
	      long flag0 = l & 2;
	      if (flag0 != 0L) {
	        // When the new-design setting is off, the legacy corner dimension is used; otherwise
	        // R.dimen.corner_radius.
	        boolean flag = !AppSettings.INSTANCE.isNewDesigns();
	        if (flag0 != 0L)
	          if (flag)
	            l |= 8;
	          else {
	            l |= 4;
	          }

	        if (flag)
	          r = submitButton.getResources().getDimension(R.dimen.legacy_button_corner);
	        else
	          r = submitButton.getResources().getDimension(R.dimen.corner_radius);
	      }
	      
	      // Mask 3 matches either a theme change or a full rebind; with a null theme, all four
	      // colors stay at 0 and are still applied.
	      long flag1 = l & 3;
	      if (flag1 != 0L && themeColor != null) {
	        textColorPrimary = themeColor.getContrastColor();
	        textColorSecondary = themeColor.getTranslucentTexts();
	        textColorTitle = themeColor.texts;
	        primaryColor = themeColor.primary;
	      }

	      if (flag1 != 0L) {
	        // View.setBackgroundTintList exists only from API 21, so older devices keep their
	        // default underline tint.
	        if (getBuildSdkInt() >= 21) {
	          firstInput.setBackgroundTintList(ColorStateList.valueOf(textColorPrimary));
	          secondInput.setBackgroundTintList(ColorStateList.valueOf(textColorPrimary));
	          thirdInput.setBackgroundTintList(ColorStateList.valueOf(textColorPrimary));
	        }

	        // The contrast color goes to cursors and underline tints, the texts color to entered
	        // text, boxes and end icons, the translucent color to hints, and primary to the
	        // background and the button text.
	        firstInput.setTextColor(textColorTitle);
	        firstInput.setHintTextColor(textColorSecondary);
	        BindingAdapters.setCursorColor(firstInput, textColorPrimary);
	        BindingAdapters.setBoxColor(firstInputLayout, textColorTitle);
	        BindingAdapters.setEndIconColor(firstInputLayout, textColorTitle);

	        // The button text takes primary while the button tint takes the texts color, so the
	        // button reverses the form's own text and background colors.
	        submitButton.setTextColor(primaryColor);
	        BindingAdapters.setButtonTint(submitButton, textColorTitle);

	        contentLayout.setBackground(new ColorDrawable(primaryColor));
	        
	        secondInput.setTextColor(textColorTitle);
	        secondInput.setHintTextColor(textColorSecondary);
	        BindingAdapters.setCursorColor(secondInput, textColorPrimary);
	        BindingAdapters.setBoxColor(secondInputLayout, textColorTitle);
	        BindingAdapters.setEndIconColor(secondInputLayout, textColorTitle);

	        thirdInput.setTextColor(textColorTitle);
	        thirdInput.setHintTextColor(textColorSecondary);
	        BindingAdapters.setCursorColor(thirdInput, textColorPrimary);
	        BindingAdapters.setBoxColor(thirdInputLayout, textColorTitle);
	        
	        
	      }
	      // A theme-only pass (bit 1) skips this step, so the radius from the last full rebind
	      // stays on the button.
	      if ((l & 2) != 0L)
	    	  BindingAdapters.setCornerRadius(submitButton, r);
	
  }

  @Override
  public boolean hasPendingBindings()
  {
	  synchronized (this) {
	      if (mDirtyFlags != 0L) {
	        return true;
	      }
	  }
	  
      return false;
  }

  @Override
  public void invalidateAll()
  {
	  synchronized (this)	{
		  // Overwriting rather than OR-ing drops any pending theme bit, which is harmless because
		  // mask 3 in executeBindings() also covers bit 2.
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
    // Id 14 selects the theme here, the same id that setThemeViewModel() passes to
    // notifyPropertyChanged().
    if (14 == variableId) {
      setThemeViewModel((ThemeModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThemeViewModel(ThemeModel paramThemeModel) {
	  themeViewModel = paramThemeModel;
	  synchronized (this) {
	      mDirtyFlags |= 1L;
	  }
	    notifyPropertyChanged(14);


    requestRebind();
  }
}
