/*
 * Maps the app bar's collapse offset to two alpha values, the action bar fill and the toolbar
 * tint, which both ramp up as the bar collapses. FirewallObserver creates one on each theme change
 * with that theme's colors.
 */
package app.firewall.ui;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;

import com.google.android.material.appbar.AppBarLayout;

/** Fades in the action bar color and the toolbar tint as the app bar collapses. */
public final class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final FirewallFragment fragment;

	public final float maxOffset;

	public final int statusBarColor;

	public final int toolbarColor;

	/**
	 * toolbarColor fills the action bar and statusBarColor tints the toolbar.
	 */
	public OffsetListener(FirewallFragment fragment, float maxOffset, int toolbarColor, int statusBarColor) {
		this.fragment = fragment;
		this.maxOffset = maxOffset;
		this.toolbarColor = toolbarColor;
		this.statusBarColor = statusBarColor;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
		int toolbarAlpha = 255;
		// With maxOffset 200 and offset -100: alpha is 127.5 and scaled 191.25, so the action bar
		// alpha is 191. The 1.5 factor brings the fill to full opacity at two thirds of maxOffset,
		// and values above 255 are clamped.
		float alpha = Math.abs(verticalOffset) / maxOffset * 255;
		BaseFragment baseFragment = this.fragment;
		float scaledAlpha = alpha * 1.5F;
		int actionBarAlpha = (int) scaledAlpha;
		int actionBarColor = Color.argb(actionBarAlpha > 255 ? 255 : actionBarAlpha,
				Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor));
		baseFragment.applyActionBarColor(actionBarColor);
		FirewallFragment firewallFragment = this.fragment;
		Toolbar toolbar = firewallFragment.binding.toolbar;
		// The tint lags the fill by 30. At offset 0 it is -30, clamped to 0; in the example above
		// it is 161; once it exceeds 255 it stays at 255.
		int tintAlpha = (int) (scaledAlpha - 30);
		if (tintAlpha <= 255) {
			toolbarAlpha = tintAlpha;
		}

		firewallFragment.tintToolbar(toolbar, Color.argb(toolbarAlpha < 0 ? 0 : toolbarAlpha,
				Color.red(statusBarColor), Color.green(statusBarColor), Color.blue(statusBarColor)), true);
	}
}
