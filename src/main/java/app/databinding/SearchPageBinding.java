/*
 * Concrete binding for the search list screen. It finds the views, paints them from a ThemeModel,
 * and shows two Boolean LiveData from FirewallViewModel as icon tints, while routing two click
 * listeners back to that view model. Setters and LiveData change callbacks set bits in dirtyFlags
 * and request a rebind. executeBindings snapshots those bits and re-reads only what they cover. It
 * also registers the LiveData it read so that later changes arrive in onFieldChange, and it
 * updates just the affected views. onClick switches on a source ID: 1 toggles the Wi-Fi whitelist
 * and 2 toggles the other whitelist.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import cu.jaco.datamax.R;

import app.util.BindingAdapters;
import app.firewall.ui.FirewallViewModel;
import app.generated.callback.ClickListener;
import app.model.ThemeModel;

public class SearchPageBinding extends RefreshListBinding implements ClickListener.ClickHandler {
  /**
   * Views found by ID rather than by binding tag occupy slots 11 to 15: the app bar, the title
   * text, the toolbar, the refresh layout and the RecyclerView.
   */
  public static final SparseIntArray SEARCH_IDS;

  static {
    SEARCH_IDS = new SparseIntArray();
    SEARCH_IDS.put(R.id.appBarLayout, 11);
    SEARCH_IDS.put(R.id.fake_search_target, 12);
    SEARCH_IDS.put(R.id.toolbar, 13);
    SEARCH_IDS.put(R.id.refresh, 14);
    SEARCH_IDS.put(R.id.recycler, 15);
  }

  public final AppCompatImageView fakeSearchIcon;

  public final View.OnClickListener clickListenerBack;

  public final View.OnClickListener clickListenerMenu;

  /**
   * Pending bits, guarded by synchronized(this): 0x1 means wifiWhitelisted changed, 0x2
   * otherWhitelisted changed, 0x4 the theme, 0x8 the view model, 0x10 a full rebind.
   * executeBindings adds 0x20 to 0x100 locally to record the current Boolean values.
   */
  public long dirtyFlags = -1;

  public SearchPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, SEARCH_IDS));
  }

  private SearchPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves registration slots 0 and 1 for the two LiveData observed
    // in executeBindings.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
        , (cu.jaco.datamax.views.TextSwitch) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[13]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        );
    // Tagged views are cleared. The title, app bar, toolbar, refresh layout and RecyclerView were
    // found by ID and are left alone.
    this.frame.setTag(null);
    this.backIcon.setTag(null);
    this.closeIcon.setTag(null);
    this.menuIcon.setTag(null);
    this.coordinator.setTag(null);
    this.fakeSearchIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    this.fakeSearchIcon.setTag(null);
    this.switchView.setTag(null);
    this.subtitle.setTag(null);
    this.collapsingToolbar.setTag(null);
    this.overlay.setTag(null);
    this.searchIcon.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Source ID 2 leads to toggleOtherWhitelist and ID 1 to toggleWifiWhitelist. The listeners are
    // attached to frame and overlay only during a full rebind.
    this.clickListenerBack = new ClickListener(this, 2);
    this.clickListenerMenu = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the only bit that attaches the click listeners, so it must be set before the
        // first executeBindings.
        dirtyFlags = 0x10L;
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
    if (14 == variableId) {
      setThemeColors((ThemeModel) variable);
    }
    else if (18 == variableId) {
      setSearchViewModel((FirewallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThemeColors(ThemeModel ThemeColors) {
    this.mThemeColors = ThemeColors;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setSearchViewModel(FirewallViewModel SearchViewModel) {
    this.mSearchViewModel = SearchViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The cases match the slot indices passed to updateLiveDataRegistration. Returning true tells
    // the framework that a rebind is needed.
    switch (localFieldId) {
      case 0: {
        return onChangeSearchViewModelWifiWhitelisted((LiveData) object, fieldId);
      }
      case 1: {
        return onChangeSearchViewModelOtherWhitelisted((LiveData) object, fieldId);
      }
    }
    return false;
  }
  private boolean onChangeSearchViewModelWifiWhitelisted(LiveData searchViewModelWifiWhitelisted, int fieldId) {
    // Only fieldId 0 marks the wifi bit; any other field ID is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchViewModelOtherWhitelisted(LiveData searchViewModelOtherWhitelisted, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ThemeModel colors = this.mThemeColors;
    FirewallViewModel searchViewModel = this.mSearchViewModel;
    int backIconColor = 0;
    int colorsIconColor;
    int primaryColorUtils;
    int t100ColorUtils;
    int textsTranslucentColorUtils;
    int primaryDarkColorUtils;
    int textsColorUtils;
    // 0x14 covers a theme change or a full rebind. When that bit is clear, or colors is null,
    // every colour starts at 0, which is why the whitelist step below may have to re-read primary
    // and texts.
    if ((dirtyFlags & 0x14L) != 0 && colors != null) {
      // read colors.iconColor
      colorsIconColor = colors.getToolbarColor();
      // read colors.primary
      primaryColorUtils = colors.primary;
      // read colors.t100
      t100ColorUtils = colors.getContrastColor();
      // read colors.textsTranslucent
      textsTranslucentColorUtils = colors.getTranslucentTexts();
      // read colors.primaryDark
      primaryDarkColorUtils = colors.getPrimaryDarkColor();
      // read colors.texts
      textsColorUtils = colors.texts;
    }
    else {
      colorsIconColor = 0;
      primaryColorUtils = 0;
      t100ColorUtils = 0;
      textsTranslucentColorUtils = 0;
      primaryDarkColorUtils = 0;
      textsColorUtils = 0;
    }

    boolean searchViewModelWifiWhitelistedBoolean;
    boolean searchViewModelOtherWhitelistedBoolean;
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x1d combines the wifi LiveData, theme, view model and full-rebind bits, which are the
      // inputs that can change the search icon tint. The other whitelist's 0x2 is left out, so its
      // change doesn't re-query this LiveData.
      long wifiDirtyFlags = dirtyFlags & 0x1dL;
      if (wifiDirtyFlags != 0) {
        // read searchViewModel.wifiWhitelisted
        LiveData searchViewModelWifiWhitelisted = (searchViewModel != null) ? searchViewModel.getWifiWhitelisted() : null;
        // Registration is repeated on every pass, so switching to a new view model, or to null,
        // moves the observation to the current LiveData. Its changes come back through
        // onFieldChange with slot 0.
        updateLiveDataRegistration(0, searchViewModelWifiWhitelisted);
        // safeUnbox turns a missing view model, a missing LiveData or a null value into false.
        searchViewModelWifiWhitelistedBoolean = safeUnbox(searchViewModelWifiWhitelisted != null ? (Boolean) searchViewModelWifiWhitelisted.getValue() : null);
        if (wifiDirtyFlags != 0) {
          if(searchViewModelWifiWhitelistedBoolean) {
                  // 0x40 records a true value and 0x20 a false one; the colour step below uses
                  // them to decide which colour must be loaded.
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }
      }
      else {
        searchViewModelWifiWhitelistedBoolean = false;
      }
      // 0x1e mirrors 0x1d for the other whitelist, with 0x2 in place of 0x1; this value tints the
      // back icon.
      long otherDirtyFlags = dirtyFlags & 0x1eL;
      if (otherDirtyFlags != 0) {
        // read searchViewModel.otherWhitelisted
        LiveData searchViewModelOtherWhitelisted = (searchViewModel != null) ? searchViewModel.getOtherWhitelisted() : null;
        updateLiveDataRegistration(1, searchViewModelOtherWhitelisted);
        searchViewModelOtherWhitelistedBoolean = safeUnbox(searchViewModelOtherWhitelisted != null ? (Boolean) searchViewModelOtherWhitelisted.getValue() : null);
        if (otherDirtyFlags != 0) {
          if(searchViewModelOtherWhitelistedBoolean) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }
      }
      else {
        searchViewModelOtherWhitelistedBoolean = false;
      }
    }
    else {
      searchViewModelOtherWhitelistedBoolean = false;
      searchViewModelWifiWhitelistedBoolean = false;
    }

    // colors used by the whitelist-dependent icons
    if ((dirtyFlags & 0x1e0L) != 0) {
      if ((dirtyFlags & 0x140L) != 0 && colors != null) {
        primaryColorUtils = colors.primary;
      }
      if ((dirtyFlags & 0xa0L) != 0 && colors != null) {
        textsColorUtils = colors.texts;
      }
    }
    long wifiDirtyFlags = dirtyFlags & 0x1dL;
    // The tint follows the Boolean: primary when whitelisted, texts otherwise, and 0 when no
    // relevant bit is set.
    int searchIconColor = wifiDirtyFlags != 0 ? (searchViewModelWifiWhitelistedBoolean ? primaryColorUtils : textsColorUtils) : 0;
    long otherDirtyFlags = dirtyFlags & 0x1eL;
    if (otherDirtyFlags != 0) {
      backIconColor = searchViewModelOtherWhitelistedBoolean ? primaryColorUtils : textsColorUtils;
    }

    // Clicks on frame reach toggleOtherWhitelist, and clicks on overlay reach toggleWifiWhitelist.
    if ((dirtyFlags & 0x10L) != 0) {
      this.frame.setOnClickListener(clickListenerBack);
      this.overlay.setOnClickListener(clickListenerMenu);
    }
    // Theme pass: primary for the coordinator background and the switch-on colour; primaryDark for
    // the collapsing toolbar and the frame and overlay tints; the contrast colour for the close
    // and menu icons; texts and translucent texts for the switch and the subtitle.
    if ((dirtyFlags & 0x14L) != 0) {
      BindingAdapters.setBackgroundTint(this.frame, primaryDarkColorUtils);
      BindingAdapters.setImageTint(this.closeIcon, t100ColorUtils);
      BindingAdapters.setImageTint(this.menuIcon, t100ColorUtils);
      this.coordinator.setBackground(new ColorDrawable(primaryColorUtils));
      this.switchView.setSwitchColorBackground(textsTranslucentColorUtils);
      this.switchView.setSwitchColorOn(primaryColorUtils);
      this.switchView.setSwitchTextColor(textsColorUtils);
      this.switchView.setSwitchStrokeColor(textsColorUtils);
      this.subtitle.setTextColor(textsColorUtils);
      this.collapsingToolbar.setBackground(new ColorDrawable(primaryDarkColorUtils));
      BindingAdapters.setBackgroundTint(this.overlay, primaryDarkColorUtils);
      if(getBuildSdkInt() >= 21) {
        this.fakeSearchIcon.setImageTintList(ColorStateList.valueOf(colorsIconColor));
      }
    }
    if (otherDirtyFlags != 0) {
      BindingAdapters.setImageTint(this.backIcon, backIconColor);
    }
    // The search icon tint needs API 21. Below that it keeps the tint from the layout, while the
    // back icon is still tinted through BindingAdapters.
    if (wifiDirtyFlags != 0 && getBuildSdkInt() >= 21) {
      this.searchIcon.setImageTintList(ColorStateList.valueOf(searchIconColor));
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        FirewallViewModel SearchViewModel = mSearchViewModel;
        if (SearchViewModel != null) {
          SearchViewModel.toggleWifiWhitelist(callbackArg_0);
        }
        break;
      }
      case 2: {
        FirewallViewModel SearchViewModel = mSearchViewModel;
        if (SearchViewModel != null) {
          SearchViewModel.toggleOtherWhitelist(callbackArg_0);
        }
        break;
      }
    }
  }
}
