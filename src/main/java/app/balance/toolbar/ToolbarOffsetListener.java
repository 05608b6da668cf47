/*
 * Fades the action bar and toolbar title colours in as the app bar collapses. Each offset change
 * turns the scrolled distance into an alpha scaled against a fixed offset. The default colour with
 * that alpha goes to the fragment's action bar. The toolbar is then tinted with the title colour
 * at a lower, clamped alpha.
 */
package app.balance.toolbar;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final LoginFragment fragment;
    public final float offset;
    public final int defaultColor;
    public final int toolbarTitleColor;

    public ToolbarOffsetListener(LoginFragment fragment, float offset, int defaultColor, int toolbarTitleColor) {
        this.fragment = fragment;
        this.offset = offset;
        this.defaultColor = defaultColor;
        this.toolbarTitleColor = toolbarTitleColor;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: with offset 200 and verticalOffset -100, alpha is 127.5 and f is 191.25. The
        // bar then gets alpha 191 and the title 161. From about two thirds of the offset onward,
        // the bar is opaque.
        float alpha = (float) Math.abs(verticalOffset) / this.offset * 255;
        BaseFragment baseFragment = this.fragment;
        int color = this.defaultColor;
        float f = alpha * 1.5f;
        int i = (int) f;
        if (i > 255) {
            i = 255;
        }
        int statusBarColor = Color.argb(i, Color.red(color), Color.green(color), Color.blue(color));
        int defaultState = LoginFragment.DEFAULT_INDEX;
        baseFragment.applyActionBarColor(statusBarColor);
        LoginFragment loginFragment2 = this.fragment;
        Toolbar toolbar = loginFragment2.getBinding().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        // The title runs 30 alpha steps behind the bar and is clamped to 0..255, so it stays fully
        // transparent until f reaches 31.
        int i2 = (int) (f - 30.0f);
        if (i2 > 255) {
            i2 = 255;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        int toolbarTitleColor = this.toolbarTitleColor;
        loginFragment2.tintToolbar(toolbar, Color.argb(i2, Color.red(toolbarTitleColor), Color.green(toolbarTitleColor), Color.blue(toolbarTitleColor)), true);
    }
}
