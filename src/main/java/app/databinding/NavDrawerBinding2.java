package app.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.navigation.NavigationView;

import cu.jaco.datamax.R;

import app.model.ThemeModel;
import kotlin.jvm.internal.Intrinsics;

public class NavDrawerBinding2 extends NavDrawerBinding {

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() overwrites it with 2 before any
     * binding pass.
     */
    public long dirtyFlags = -1L;

    public NavDrawerBinding2(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    // The views are mapped once and handed on to the superclass constructor.
    private NavDrawerBinding2(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1], (DrawerLayout) bindings[0], (NavigationView) bindings[2]);
        this.frameLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.navigationView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings() use, so a flag set on another thread is
        // seen here.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) is the full-rebind bit and bit 0 (value 1) is the theme bit. executeBindings()
            // tests both through mask 3, so assigning here rather than OR-ing loses no work.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }



    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setTheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTheme(ThemeModel themeModel) {
        this.theme = themeModel;
        synchronized (this) {
            // Set under the lock so an executeBindings() pass that is already running cannot clear this bit
            // before it reads the new theme.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        int primaryColor;
        int textColor;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs later in this pass
            // leaves a fresh bit for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ThemeModel themeModel = this.theme;
        // With a null theme both colours fall back to 0, which ColorDrawable draws as fully
        // transparent.
        if ((dirty & 3) == 0 || themeModel == null) {
            textColor = 0;
            primaryColor = 0;
        } else {
            textColor = themeModel.texts;
            primaryColor = themeModel.primary;
        }
        if ((dirty & 3) != 0) {
            this.frameLayout.setBackground(new ColorDrawable(primaryColor));
            if (this.navigationView == null) {
                Intrinsics.checkNotNullParameter(null, "navView");
                throw null;
            } else if (themeModel != null) {
                NavigationView navigationView = this.navigationView;
                // getHeaderView returns null when there is no header at index 0.
                View navHeaderBg = navigationView.getHeaderView(0);
                Context context = navigationView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "navView.context");
                Resources resources = context.getResources();
                Context themeContext = navigationView.getContext();
                Intrinsics.checkNotNullExpressionValue(themeContext, "navView.context");
                VectorDrawableCompat curveDrawable = VectorDrawableCompat.create(resources, R.drawable.curve_bottom, themeContext.getTheme());
                // SRC_ATOP recolours only the pixels the curve already draws, so its shape and
                // transparency stay.
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(themeModel.getPrimaryDarkColor(), PorterDuff.Mode.SRC_ATOP);
                if (curveDrawable != null) {
                    curveDrawable.setColorFilter(porterDuffColorFilter);
                }
                navigationView.setBackgroundColor(themeModel.primary);
                Intrinsics.checkNotNullExpressionValue(navHeaderBg, "navHeaderBg");
                // A null curveDrawable here removes the header background rather than keeping the
                // old one.
                navHeaderBg.setBackground(curveDrawable);
                ((TextView) navHeaderBg.findViewById(R.id.drawer_title)).setTextColor(themeModel.texts);
                // textColor comes from the same theme, so this matches themeModel.texts.
                this.navigationView.setItemTextColor(ColorStateList.valueOf(textColor));
            } else {
                this.navigationView.setBackgroundColor(primaryColor);
                this.navigationView.setItemTextColor(ColorStateList.valueOf(textColor));
            }
        }
    }
}
