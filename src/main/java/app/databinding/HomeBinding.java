/*
 * Binds the home screen's views to a ThemeModel color scheme and a FirewallViewModel page state.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then reapplies only the
 * colors, tints and listeners whose inputs changed. The view model's wifiWhitelisted and
 * otherWhitelisted LiveData<Boolean> values are observed as local fields 0 and 1. They decide
 * whether the close and back buttons get a darkened primary tint or the text color. Clicks on
 * contentFrame and overlayFrame are routed by callback id back into the view model's toggle
 * methods.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.generated.callback.ClickListener;
import app.firewall.ui.FirewallViewModel;
import app.model.ThemeModel;
import app.util.BindingAdapters;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.TextSwitch;

public class HomeBinding extends MainBinding implements ClickListener.ClickHandler {

    /**
     * Gives untagged views with these ids fixed slots 11 to 15 in the array built by mapBindings;
     * the lower slots come from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.fake_search_target, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.refresh, 14);
        sViewsWithIds.put(R.id.recycler, 15);
    }

    public final AppCompatImageView searchIcon;

    public final View.OnClickListener backClickListener;
    public final View.OnClickListener searchClickListener;
    /**
     * Pending bits, guarded by this: 0x1 is the wifiWhitelisted value, 0x2 the otherWhitelisted
     * value, 0x4 the scheme, 0x8 the page state and 0x10 a full refresh. Bits 0x20 to 0x100 only
     * appear locally in executeBindings. The -1 start value is replaced by the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (AppBarLayout) bindings[11],
                (FrameLayout) bindings[8],
                (AppCompatImageView) bindings[9],
                (TextView) bindings[12],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[7],
                (CoordinatorLayout) bindings[0],
                (RecyclerView) bindings[15],
                (SwipeRefreshLayout) bindings[14],
                (TextSwitch) bindings[3],
                (TextView) bindings[4],
                (Toolbar) bindings[13],
                (CollapsingToolbarLayout) bindings[1],
                (FrameLayout) bindings[5],
                (AppCompatImageView) bindings[6]);

        // The tags only served mapBindings to locate the views; clearing them leaves each view's
        // tag free.
        this.contentFrame.setTag(null);
        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        this.searchButton.setTag(null);
        this.coordinator.setTag(null);
        this.searchIcon = (AppCompatImageView) bindings[2];
        this.searchIcon.setTag(null);
        this.switchView.setTag(null);
        this.subtitleView.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.overlayFrame.setTag(null);
        this.closeButton.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);

        // These ids are what onClick switches on. contentFrame's listener carries 2 and ends in
        // toggleOtherWhitelist; overlayFrame's carries 1 and ends in toggleWifiWhitelist.
        this.backClickListener = new ClickListener(this, 2);
        this.searchClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Copies and clears the dirty bits under the lock first, so a setter running during the pass
     * sets bits for the next pass instead of being lost. Mask 0x14 means scheme or full refresh;
     * 0x1d adds the wifi value and page state; 0x1e adds the other value and page state. Example:
     * setColorScheme alone gives 0x4, which matches all three masks, so both LiveData are re-read
     * and every color and both tints are redone.
     */
    @Override
    public void executeBindings() {
        boolean otherWhitelistedBoolean = false;
        int shadedColor = 0;
        long dirtyFlags = 0;
        boolean wifiWhitelistedBoolean = false;
        int textsColor = 0;
        int primaryColor = 0;
        int accentColor = 0;
        int contrastColor = 0;
        int hintColor = 0;
        int primaryVariantColor = 0;
        LiveData<Boolean> wifiWhitelisted = null;
        LiveData<Boolean> otherWhitelisted = null;
        int backButtonTint = 0;
        int closeButtonTint = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel colorScheme = this.mColorScheme;
        FirewallViewModel pageState = this.mPageState;
        if ((dirtyFlags & 0x14L) != 0) {

            if (colorScheme != null) {
                contrastColor = colorScheme.getContrastColor();
                primaryColor = colorScheme.primary;
                accentColor = colorScheme.getContrastColor();
                hintColor = colorScheme.getTranslucentTexts();
                primaryVariantColor = colorScheme.getPrimaryDarkColor();
                textsColor = colorScheme.texts;
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x1dL) != 0) {
                if (pageState != null) {
                    wifiWhitelisted = pageState.getWifiWhitelisted();
                }
                // Registering under local field 0, even with null, moves the observer off any
                // previous LiveData; later value changes then arrive in onFieldChange with id 0.
                updateLiveDataRegistration(0, wifiWhitelisted);

                if (wifiWhitelisted != null) {
                    // safeUnbox turns a null or unset value into false, so a missing view model
                    // counts as not whitelisted.
                    wifiWhitelistedBoolean = ViewDataBinding.safeUnbox(wifiWhitelisted.getValue());
                }
                if ((dirtyFlags & 0x1dL) != 0) {
                    // Records the branch taken for the shading step: wifi true adds 0x100 and
                    // false adds 0x80, while the other value below adds 0x40 or 0x20.
                    if (wifiWhitelistedBoolean) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                if (pageState != null) {
                    otherWhitelisted = pageState.getOtherWhitelisted();
                }
                updateLiveDataRegistration(1, otherWhitelisted);

                if (otherWhitelisted != null) {
                    otherWhitelistedBoolean = ViewDataBinding.safeUnbox(otherWhitelisted.getValue());
                }
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (otherWhitelistedBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // Computes only the colors a taken branch needs: 0x140 (a value is true) needs the
        // darkened primary, and 0xa0 (a value is false) needs the text color. Example: wifi true
        // and other false add 0x100 and 0x20, so both colors are computed.
        if ((dirtyFlags & 0x1e0L) != 0) {

            if ((dirtyFlags & 0x140L) != 0) {
                if (colorScheme != null) {
                    shadedColor = colorScheme.darken(colorScheme.primary, -20);
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                if (colorScheme != null) {
                    textsColor = colorScheme.texts;
                }
            }
        }
        // otherWhitelisted picks the back button tint and wifiWhitelisted the close button tint.
        // True uses the primary darkened by ThemeModel.darken; false uses the text color.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (otherWhitelistedBoolean) {
                backButtonTint = shadedColor;
            } else {
                backButtonTint = textsColor;
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            if (wifiWhitelistedBoolean) {
                closeButtonTint = shadedColor;
            } else {
                closeButtonTint = textsColor;
            }
        }
        // The listener objects are final and created once, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            contentFrame.setOnClickListener(this.backClickListener);
            overlayFrame.setOnClickListener(this.searchClickListener);
        }
        // Reapplies the whole palette: primary dark behind both frames and the coordinator, and
        // primary behind the collapsing toolbar. Icons get the contrast color; the switch and
        // subtitle get the text and translucent-text colors.
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setBackgroundTint(this.contentFrame, primaryVariantColor);
            BindingAdapters.setImageTint(this.menuButton, accentColor);
            BindingAdapters.setImageTint(this.searchButton, accentColor);
            coordinator.setBackground(new ColorDrawable(primaryVariantColor));
            switchView.setSwitchColorBackground(hintColor);
            switchView.setSwitchColorOn(textsColor);
            subtitleView.setTextColor(textsColor);
            collapsingToolbar.setBackground(new ColorDrawable(primaryColor));
            BindingAdapters.setBackgroundTint(this.overlayFrame, primaryVariantColor);
            // setImageTintList needs API 21, so older builds keep the icons' default tint here and
            // in the two blocks below.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                searchIcon.setImageTintList(ColorStateList.valueOf(contrastColor));
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                backButton.setImageTintList(ColorStateList.valueOf(backButtonTint));
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                closeButton.setImageTintList(ColorStateList.valueOf(closeButtonTint));
            }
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

    /**
     * Assigns 0x10 instead of OR-ing it. Every mask in executeBindings contains 0x10, so this one
     * bit already forces a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Called by the base class when an observed LiveData changes; id 0 is wifiWhitelisted and id 1
     * is otherWhitelisted. Returning true makes the base class schedule a rebind.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangePageState((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangePageState1((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    // pageState.wifiWhitelisted
    private boolean onChangePageState(LiveData<Boolean> PageState, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets 0x1, which refreshes the wifi value
        // and the close button tint.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // pageState.otherWhitelisted
    private boolean onChangePageState1(LiveData<Boolean> PageState, int fieldId) {
        // Sets 0x2, which refreshes the other value and the back button tint.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.theme == variableId) {
            setColorScheme((ThemeModel) variable);
        } else if (BR.viewModel == variableId) {
            setPageState((FirewallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only marks bit 0x4 and schedules a pass; the views change when executeBindings runs, not
     * here.
     */
    @Override
    public void setColorScheme(ThemeModel ColorScheme) {
        this.mColorScheme = ColorScheme;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Bit 0x8 makes the next pass fetch both LiveData from the new view model and move both
     * registrations to them.
     */
    @Override
    public void setPageState(FirewallViewModel PageState) {
        this.mPageState = PageState;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    /**
     * Clicks that arrive before a page state is set are ignored.
     */
    private void _internalCallbackOnClick2(int sourceId, View callbackArg_0) {
        FirewallViewModel pageState = this.mPageState;
        boolean pageStateJavaLangObjectNull = false;

        pageStateJavaLangObjectNull = (pageState) != (null);
        if (pageStateJavaLangObjectNull) {

            pageState.toggleOtherWhitelist(callbackArg_0);
        }
    }

    private void _internalCallbackOnClick1(int sourceId, View callbackArg_0) {
        FirewallViewModel pageState = this.mPageState;
        boolean pageStateJavaLangObjectNull = false;

        pageStateJavaLangObjectNull = (pageState) != (null);
        if (pageStateJavaLangObjectNull) {

            pageState.toggleWifiWhitelist(callbackArg_0);
        }
    }

    @Override
    public final void onClick(int callbackId, View arg0) {
        switch (callbackId) {
            case 1: {
                this._internalCallbackOnClick1(callbackId, arg0);
                break;
            }
            case 2: {
                this._internalCallbackOnClick2(callbackId, arg0);
                break;
            }
        }
    }
}
