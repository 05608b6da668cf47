/*
 * Concrete binding for a login screen with a captcha. It pulls the coordinator, the title views,
 * three edit-text and input-layout pairs, the button, the icon and the toolbar pieces out of the
 * inflated view, and paints all of them from one ThemeModel. The theme colours are the only bound
 * variable, so setThemeColors and invalidateAll are the only entry points. Each of them marks
 * dirtyFlags and requests a rebind, and executeBindings then reads five colours from the model and
 * applies them in a single pass.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import cu.jaco.datamax.R;

import app.util.BindingAdapters;
import app.model.ThemeModel;

public class LoginCaptchaBinding extends LoginFormBinding2 {
  /**
   * Views found by ID rather than by binding tag: the app bar, the toolbar and the captcha image
   * occupy slots 15, 16 and 17.
   */
  public static final SparseIntArray LOGIN_IDS;

  static {
    LOGIN_IDS = new SparseIntArray();
    LOGIN_IDS.put(R.id.appBarLayout, 15);
    LOGIN_IDS.put(R.id.toolbar, 16);
    LOGIN_IDS.put(R.id.captcha, 17);
  }

  public final CoordinatorLayout coordinator;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Pending-change bits, guarded by synchronized(this): 0x1 means the theme colours changed and
   * 0x2 a full rebind.
   */
  public long dirtyFlags = -1;

  public LoginCaptchaBinding(DataBindingComponent bindingComponent, View root) {
    // Eighteen slots: slots 0 to 14 are tagged views, and 15 to 17 come from LOGIN_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, LOGIN_IDS));
  }

  private LoginCaptchaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[15]
        , (com.google.android.material.button.MaterialButton) bindings[14]
        , (android.widget.ImageView) bindings[17]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[16]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        );
    // Only the tagged views are cleared here; the app bar, toolbar and captcha image were found by
    // ID and are left untouched.
    this.button.setTag(null);
    this.inputLayout.setTag(null);
    this.frame.setTag(null);
    this.editText.setTag(null);
    this.container.setTag(null);
    this.label.setTag(null);
    // The coordinator is the root (slot 0). It is held by this class rather than the base,
    // together with the title and subtitle.
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.titleText = (android.widget.TextView) bindings[2];
    this.titleText.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[3];
    this.subtitleText.setTag(null);
    this.secondEditText.setTag(null);
    this.secondInputLayout.setTag(null);
    this.icon.setTag(null);
    this.collapsingToolbar.setTag(null);
    this.thirdEditText.setTag(null);
    this.thirdInputLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks a full rebind so the first executeBindings paints every view.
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
    // The theme is the only variable here; any other ID returns false.
    if (14 == variableId) {
      setThemeColors((ThemeModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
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
      // Snapshot and clear under the lock, so a theme change made during binding sets a fresh bit
      // for the next pass.
      this.dirtyFlags = 0;
    }
    ThemeModel colors = this.mThemeColors;

    int primaryColorUtils = 0;
    int textsColorUtils = 0;
    int t100ColorUtils = 0;
    int textsTranslucentColorUtils = 0;
    int primaryDarkColorUtils = 0;
    // 0x3 covers a theme change and a full rebind. With null colours every value stays 0, so all
    // views receive a transparent colour rather than being skipped.
    if ((dirtyFlags & 0x3L) != 0) {
        if (colors != null) {
          // read colors.primary
          primaryColorUtils = colors.primary;
          // read colors.texts
          textsColorUtils = colors.texts;
          // read colors.t100
          t100ColorUtils = colors.getContrastColor();
          // read colors.textsTranslucent
          textsTranslucentColorUtils = colors.getTranslucentTexts();
          // read colors.primaryDark
          primaryDarkColorUtils = colors.getPrimaryDarkColor();
        }
    }
    // Colour roles: primary for the button text and the collapsing-toolbar background; texts for
    // text colours, box, end-icon, button and icon tints; the translucent texts for hints; the
    // contrast colour for cursors and edit-text background tints; primaryDark for the frame
    // background and the container tint.
    if ((dirtyFlags & 0x3L) != 0) {
      this.button.setTextColor(primaryColorUtils);
      BindingAdapters.setButtonTint(this.button, textsColorUtils);
      BindingAdapters.setBoxColor(this.inputLayout, textsColorUtils);
      // A new ColorDrawable is allocated for the frame and the collapsing toolbar on every theme
      // pass.
      this.frame.setBackground(new ColorDrawable(primaryDarkColorUtils));
      this.editText.setTextColor(textsColorUtils);
      this.editText.setHintTextColor(textsTranslucentColorUtils);
      BindingAdapters.setCursorColor(this.editText, t100ColorUtils);
      BindingAdapters.setBackgroundTint(this.container, primaryDarkColorUtils);
      this.label.setTextColor(textsColorUtils);
      this.titleText.setTextColor(textsColorUtils);
      this.subtitleText.setTextColor(textsColorUtils);
      this.secondEditText.setTextColor(textsColorUtils);
      this.secondEditText.setHintTextColor(textsTranslucentColorUtils);
      BindingAdapters.setCursorColor(this.secondEditText, t100ColorUtils);
      BindingAdapters.setBoxColor(this.secondInputLayout, textsColorUtils);
      BindingAdapters.setEndIconColor(this.secondInputLayout, textsColorUtils);
      this.collapsingToolbar.setBackground(new ColorDrawable(primaryColorUtils));
      this.thirdEditText.setTextColor(textsColorUtils);
      this.thirdEditText.setHintTextColor(textsTranslucentColorUtils);
      BindingAdapters.setCursorColor(this.thirdEditText, t100ColorUtils);
      BindingAdapters.setBoxColor(this.thirdInputLayout, textsColorUtils);
      // View tint lists exist only from API 21, so below that the edit-text backgrounds and the
      // icon keep the tints from the layout.
      if(getBuildSdkInt() >= 21) {
        this.editText.setBackgroundTintList(ColorStateList.valueOf(t100ColorUtils));
        this.secondEditText.setBackgroundTintList(ColorStateList.valueOf(t100ColorUtils));
        this.icon.setImageTintList(ColorStateList.valueOf(textsColorUtils));
        this.thirdEditText.setBackgroundTintList(ColorStateList.valueOf(t100ColorUtils));
      }
    }
  }

  @Override
  public void setThemeColors(ThemeModel ThemeColors) {
    // Whether reached through setVariable(14, …) or called directly, the 0x1 bit plus
    // requestRebind defer the view updates to the next executeBindings.
    this.mThemeColors = ThemeColors;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
}
