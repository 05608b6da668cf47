/*
 * AppBarLayout offset listener that fades a fragment's action bar color and toolbar title in as
 * the bar collapses. Each offset yields an alpha for the action bar color and a lower one for the
 * toolbar tint, both built from the constructor's maxOffset and colors.
 */
package app.ui.appbar;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PortalElvetixFragment fragment;
    public final float maxOffset;
    public final int color;
    public final int toolbarColor;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int i2 = 255;
        // Example: maxOffset 200 and offset -100 give 127.5, times 1.5 is alpha 191, and the
        // toolbar gets 161. The action bar turns opaque at two thirds of maxOffset.
        float f = ((float) Math.abs(i)) / this.maxOffset * 255;
        BaseFragment baseFragment = this.fragment;
        f *= 1.5f;
        int alpha = (int) f;
        int argb = Color.argb(alpha > 255 ? 255 : alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
        int i3 = PortalElvetixFragment.DEFAULT_FLAG;
        baseFragment.applyActionBarColor(argb);
        PortalElvetixFragment portalElvetixFragment = this.fragment;
        Toolbar toolbar = portalElvetixFragment.requireBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        // The toolbar tint lags 30 alpha steps behind the action bar color, clamped to 0..255
        int toolbarAlpha = (int) (f - 30);
        if (toolbarAlpha <= 255) {
            i2 = toolbarAlpha;
        }
        // z true limits the tint to the title color, leaving the drawer toggle and overflow icon
        // alone.
        portalElvetixFragment.tintToolbar(toolbar, Color.argb(i2 < 0 ? 0 : i2, Color.red(this.toolbarColor), Color.green(this.toolbarColor), Color.blue(this.toolbarColor)), true);
    }

    public ToolbarOffsetListener(PortalElvetixFragment portalElvetixFragment, float f, int i, int i2) {
        this.fragment = portalElvetixFragment;
        this.maxOffset = f;
        this.color = i;
        this.toolbarColor = i2;
    }
}
