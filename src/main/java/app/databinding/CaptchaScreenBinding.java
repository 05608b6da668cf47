/*
 * Concrete binding for the captcha sign-in screen that paints every view from one ThemeModel. The
 * constructor resolves 17 views, hands 15 of them to CaptchaFormBinding, keeps the two labels
 * itself and then schedules a full pass. Of the 17 views, 13 are found by layout tags and 4 by id
 * through sViewsWithIds. setColorScheme, or setVariable with BR.theme, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and pushes
 * text, hint, cursor, box, tint and background colors to the views. Bit 0x1 means the theme
 * changed and 0x2 means a full rebind.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class CaptchaScreenBinding extends CaptchaFormBinding {

    /**
     * Maps view ids that have no binding tag to their slots in the array built by mapBindings.
     * Slots 13 to 16 follow the 13 tagged views, which is why the array size is 17.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView emailLabel;
    public final TextView passwordLabel;
    /**
     * Pending-change bits, guarded by synchronized(this); the all-ones start value is replaced
     * with 0x2 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.appBarLayout, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.captcha_layout, 15);
        sViewsWithIds.put(R.id.captcha, 16);
    }

    public CaptchaScreenBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills the 17-slot array; the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private CaptchaScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[13]
            , (MaterialButton) bindings[12]
            , (ImageView) bindings[16]
            , (TextInputLayout) bindings[10]
            , (FrameLayout) bindings[15]
            , (AppCompatEditText) bindings[11]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (AppCompatEditText) bindings[6]
            , (TextInputLayout) bindings[5]
            , (AppCompatImageView) bindings[9]
            , (Toolbar) bindings[14]
            , (AppCompatEditText) bindings[4]
            , (TextInputLayout) bindings[3]
        );

        // Clears the binding tags the layout placed on these views now that they are held in
        // fields.
        this.confirmButton.setTag(null);
        this.captchaInputLayout.setTag(null);
        this.emailInput.setTag(null);
        this.formLayout.setTag(null);
        this.titleView.setTag(null);
        this.backgroundLayout.setTag(null);
        this.emailLabel =
                (TextView) bindings[1];
        this.emailLabel.setTag(null);
        this.passwordLabel =
                (TextView) bindings[2];
        this.passwordLabel.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.iconView.setTag(null);
        this.codeInput.setTag(null);
        this.codeLayout.setTag(null);

        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Queues the first pass, which runs with whatever theme is present, or with colors of 0 if
        // none is set yet.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets a
        // fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel childItem = this.mItem;


        int secondaryTextColor = 0;
        int primaryColor = 0;
        int divider = 0;
        int hintColor = 0;
        int backgroundColor = 0;

        // 0x3 combines the theme bit and the full-rebind bit, so either one triggers this block.
        // With a null theme all five colors stay 0, which as an ARGB int is fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {

                if (childItem != null) {
                    divider = childItem.getContrastColor();
                    hintColor = childItem.getTranslucentTexts();
                    primaryColor = childItem.getPrimaryDarkColor();
                    secondaryTextColor = childItem.texts;
                    backgroundColor = childItem.primary;
                }
        }
        // Each color feeds several views. For example, secondaryTextColor drives the button tint,
        // the box colors, the input text, the labels and the title, while backgroundColor is used
        // for both the screen background and the confirm button text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.confirmButton.setTextColor(backgroundColor);
            app.util.BindingAdapters.setButtonTint(this.confirmButton, secondaryTextColor);
            app.util.BindingAdapters.setBoxColor(this.captchaInputLayout, secondaryTextColor);
            this.emailInput.setTextColor(secondaryTextColor);
            this.emailInput.setHintTextColor(hintColor);
            app.util.BindingAdapters.setCursorColor(this.emailInput,
                    divider);
            app.util.BindingAdapters.setBackgroundTint(this.formLayout,
                    primaryColor);
            this.titleView.setTextColor(secondaryTextColor);
            this.backgroundLayout.setBackground(new ColorDrawable(backgroundColor));
            this.emailLabel.setTextColor(secondaryTextColor);
            this.passwordLabel.setTextColor(secondaryTextColor);
            this.passwordInput.setTextColor(secondaryTextColor);
            this.passwordInput.setHintTextColor(hintColor);
            app.util.BindingAdapters.setCursorColor(this.passwordInput,
                    divider);
            app.util.BindingAdapters.setBoxColor(this.passwordLayout, secondaryTextColor);
            app.util.BindingAdapters.setEndIconColor(this.passwordLayout, secondaryTextColor);
            this.codeInput.setTextColor(secondaryTextColor);
            this.codeInput.setHintTextColor(hintColor);
            app.util.BindingAdapters.setCursorColor(this.codeInput,
                    divider);
            app.util.BindingAdapters.setBoxColor(this.codeLayout, secondaryTextColor);
            // Tint-list setters exist only from API 21, so on older devices the input underline
            // tints and the icon tint are left unchanged.
            if (getBuildSdkInt() >= 21) {

                this.emailInput.setBackgroundTintList(ColorStateList.valueOf(divider));

                this.passwordInput.setBackgroundTintList(ColorStateList.valueOf(divider));

                this.iconView.setImageTintList(ColorStateList.valueOf(secondaryTextColor));

                this.codeInput.setBackgroundTintList(ColorStateList.valueOf(divider));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment a setter or invalidateAll sets a bit until the next executeBindings
        // clears them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x2 alone already passes the 0x3 check.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so there is nothing to react to and no rebind is
        // requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.theme is accepted; any other id returns false, telling the caller this layout
        // has no such variable.
        if (BR.theme == variableId) {
            setColorScheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorScheme(ThemeModel item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 14 before the rebind is queued.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

}
