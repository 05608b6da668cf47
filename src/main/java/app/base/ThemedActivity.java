/*
 * Base activity that keeps a ThemeViewModel and repaints the status bar and action bar whenever
 * its theme changes. onCreate initialises AppSettings, builds the view model with a theme resolved
 * for this activity and stores it under the default ViewModelProvider key, then observes
 * themeState. onResume and updateTheme both resolve the theme again and set it, which fires that
 * observer, and onThemeChanged runs first on each change. setTitle defers the real title change
 * through the toolbar by 50 ms.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

@SuppressLint({"Registered"})
public class ThemedActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    // Set in onCreate; onResume, updateTheme and BaseFragment.applyActionBarColor throw if it is
    // read before then.
    public ThemeViewModel themeViewModel;

    // Called before the bars are recolored on each theme change; here it only rejects null.
    public void onThemeChanged(ThemeModel themeModel) {
        if (themeModel == null) {
            Intrinsics.checkNotNullParameter(null, "theme");
            throw null;
        }
    }

    // Without a support action bar the color is dropped.
    public final void setActionBarColor(int i) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(new ColorDrawable(i));
        }
    }

    // Same resolution as onResume, for callers that need the theme refreshed outside a resume.
    public final void updateTheme() {
        ThemeViewModel themeViewModel2 = this.themeViewModel;
        if (themeViewModel2 != null) {
            themeViewModel2.themeState.setValue(ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this, null, null, 6));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSettings.INSTANCE.init(this);
        ThemeViewModel companion = ThemeViewModel.Companion;
        // The factory is built on every onCreate but only used when the store holds no
        // ThemeViewModel, so after recreation the kept view model and its theme survive.
        ViewModelProvider.Factory factory = ThemeViewModel.factory.invoke(ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this, null, null, 6));
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ThemeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ThemeViewModel> viewModelClass = ThemeViewModel.class;
        // This is the key ViewModelProvider.get uses by default, so fragments calling new
        // ViewModelProvider(activity).get(ThemeViewModel.class) receive this same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // Reuse the stored view model, or create one with the theme factory and store it
        ViewModel viewModel = viewModelStore.get(key);
        if (viewModelClass.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory.create(ThemeViewModel.class);
            // put clears a view model stored under the same key.
            viewModelStore.put(key, viewModel);
        }
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026emeViewModel::class.java)");
        this.themeViewModel = (ThemeViewModel) viewModel;
        this.themeViewModel.themeState.observe(this, new Observer() {
            @Override
            public final void onChanged(Object o) {
                ThemeModel themeModel = (ThemeModel) o;
                ThemedActivity.this.onThemeChanged(themeModel);
                Activity activity = ThemedActivity.this;
                // Example: a white primary dark has luminance 1.0, above 0.5, so the status bar
                // stays the default blue; a null primary dark gives the default blue too.
                Integer statusBarColor = themeModel.getPrimaryDarkColor();
                if (activity == null) {
                    Intrinsics.checkNotNullParameter(null, "$this$setStatusBarColor");
                    throw null;
                }
                // Above 0.5 the default blue is used instead of the theme's color
                int color = androidx.core.graphics.ColorUtils.calculateLuminance(statusBarColor != null ? statusBarColor.intValue() : Color.argb(255, 25, 118, 210)) > 0.5
                        ? Color.argb(255, 25, 118, 210)
                        : statusBarColor != null ? statusBarColor.intValue() : Color.argb(255, 25, 118, 210);
                // setStatusBarColor exists only from API 21, so older devices keep their status
                // bar.
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = activity.getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    Intrinsics.checkNotNullExpressionValue(window, "window");
                    window.setStatusBarColor(color);
                }
                // The action bar takes the theme's primary, whatever fallback the status bar used.
                ThemedActivity.this.setActionBarColor(themeModel.primary);
            }
        });
    }

    public void onFragmentClick(View view) {
        if (view != null) {
            // Clicks are forwarded only when the fragment in R.id.container implements
            // View.OnClickListener; otherwise they are ignored. A null view throws.
            Fragment G = getSupportFragmentManager().findFragmentById(R.id.container);
            if (G instanceof View.OnClickListener) {
                ((View.OnClickListener) G).onClick(view);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeViewModel themeViewModel2 = this.themeViewModel;
        if (themeViewModel2 != null) {
            // Resolving again on every resume and setting the result fires the onCreate observer,
            // so the bars are repainted each time the activity returns.
            themeViewModel2.themeState.setValue(ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this, null, null, 6));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
            throw null;
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // Without an R.id.toolbar view the title is never set; otherwise the superclass setTitle
        // runs 50 ms later on the toolbar's queue, not at once.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ThemedActivity.callSuperSetTitle(ThemedActivity.this, charSequence);
                }
            }, 50);
        }
    }

    // Bridges from the Runnable to the superclass setTitle, bypassing the delaying override above.
    public static final void callSuperSetTitle(ThemedActivity activity, CharSequence title) {
        activity.super$setTitle(title);
    }

    private void super$setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
