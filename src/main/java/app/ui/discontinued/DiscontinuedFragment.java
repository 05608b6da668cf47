/*
 * Fragment that shows R.layout.discontinued, themes its toolbar from the activity's shared
 * ThemeViewModel, and switches off several app settings when its view is created. onCreate fetches
 * the view model and onCreateView inflates the binding. onViewCreated then installs the toolbar,
 * clears the firstRunDiscontinued flag and observes themeState for colors. Finally it sets the
 * update interval to -1 and disables the permanent notification and plan sending. binding and
 * themeViewModel must both be set before onViewCreated reads them.
 */
package app.ui.discontinued;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.ToolbarBindingBase;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class DiscontinuedFragment extends BaseFragment {
    /**
     * Set in onCreateView; read by onViewCreated and the theme observer.
     */
    public ToolbarBindingBase binding;
    public ThemeViewModel themeViewModel;

    @Override
    public final int getTitleRes() {
        return R.string.discontinued;
    }

    @Override
    public final void clearViewCache() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so this is the instance ThemedActivity.onCreate stored, and its
        // theme updates reach this screen.
        ViewModel viewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026emeViewModel::class.java)");
        // onViewCreated and its theme observer throw if this is still null when they run.
        this.themeViewModel = (ThemeViewModel) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        ToolbarBindingBase toolbarBindingBase = DataBindingUtil.inflate(layoutInflater, R.layout.discontinued, viewGroup, false);
        // The view's lifecycle owner ties the binding's observation to the view, not the fragment.
        toolbarBindingBase.setLifecycleOwner(getViewLifecycleOwner());
        Intrinsics.checkNotNullExpressionValue(toolbarBindingBase, "DiscontinuedBinding.infl\u2026ntinuedFragment\n        }");
        this.binding = toolbarBindingBase;
        if (toolbarBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = toolbarBindingBase.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        ToolbarBindingBase toolbarBindingBase = this.binding;
        if (toolbarBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = toolbarBindingBase.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        // Mask 2 means no tint yet; the observer below applies the theme's text color.
        setupToolbar$default(this, toolbar, 0, 2, null);
        AppSettings appSettings = AppSettings.INSTANCE;
        // Throws if AppSettings has no preferences yet.
        SharedPreferences sharedPreferences = AppSettings.preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Cleared on every view creation; apply writes asynchronously.
        editor.putBoolean("firstRunDiscontinued", false);
        editor.apply();
        ThemeViewModel themeViewModel = this.themeViewModel;
        if (themeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
            throw null;
        }
        LiveData themeState = themeViewModel.themeState;
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // The view lifecycle owner detaches this observer when the view is destroyed, so a
        // recreated view registers a fresh one without duplicates.
        themeState.observe(owner, new Observer() {
            @Override
            public final void onChanged(Object o) {
                ThemeModel themeModel = (ThemeModel) o;
                ToolbarBindingBase currentBinding = DiscontinuedFragment.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each theme update recolors the layout, then tints the title, overflow icon and
                // drawer toggle with the text color, then paints the action bar primary. A primary
                // of 0 falls back to the activity theme's primary.
                currentBinding.setColors(themeModel);
                DiscontinuedFragment fragment = DiscontinuedFragment.this;
                ToolbarBindingBase fragmentBinding = fragment.binding;
                if (fragmentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Toolbar themedToolbar = fragmentBinding.toolbar;
                Intrinsics.checkNotNullExpressionValue(themedToolbar, "binding.toolbar");
                tintToolbarDefaults$default(fragment, themedToolbar, themeModel.texts, false, 2, null);
                DiscontinuedFragment.this.applyActionBarColor(themeModel.primary);
            }
        });
        // These run on every view creation, overwriting whatever the user had set.
        appSettings.setUpdateInterval(-1);
        appSettings.setShowPermanentNotification(false);
        appSettings.setSendPlans(false);
    }

    @Override
    public void onDestroyView() {
        // BaseFragment.onDestroyView calls clearViewCache, which is empty here.
        super.onDestroyView();
    }
}
