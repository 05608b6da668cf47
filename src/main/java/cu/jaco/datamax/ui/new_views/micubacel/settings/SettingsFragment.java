/*
 * Builds the main settings screen. onCreateView inflates a data-binding layout into the binding
 * field. onViewCreated then gives that binding the current theme from an activity-scoped
 * ThemeViewModel and a fragment-scoped LicenceViewModel as its item model. Theme changes reach the
 * binding through an observer tied to the view lifecycle. Both steps after inflation read binding
 * and throw if onCreateView has not set it.
 */
package cu.jaco.datamax.ui.new_views.micubacel.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.InfoPanelBase;
import app.model.ThemeModel;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.ui.licence.LicenceViewModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class SettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One shared Companion whose newInstance returns a fresh fragment built with no arguments.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Assigned in onCreateView; later reads throw an uninitialized-property error while it is
     * null.
     */
    public InfoPanelBase binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A null inflater is rejected with the standard null-parameter error before any inflation.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        int i = InfoPanelBase.rootId;
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root.
        InfoPanelBase infoPanelBase = (InfoPanelBase) DataBindingUtil.inflate(inflater, R.layout.new_fragment_settings, group, false);
        // Using the view lifecycle owner stops layout LiveData updates once this view is
        // destroyed, even if the fragment itself survives.
        infoPanelBase.setLifecycleOwner(getViewLifecycleOwner());
        Intrinsics.checkNotNullExpressionValue(infoPanelBase, "NewFragmentSettingsBindi…ettingsFragment\n        }");
        this.binding = infoPanelBase;
        if (infoPanelBase != null) {
            return infoPanelBase.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Activity scope, so this theme model is the same instance other fragments of the activity
        // obtain.
        ViewModel viewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     …emeViewModel::class.java)");
        ThemeViewModel themeViewModel = (ThemeViewModel) viewModel;
        LiveData liveData = themeViewModel.themeState;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // The observer rereads themeState instead of using its argument, and is dropped
        // automatically when the view lifecycle ends.
        liveData.observe(lifecycleOwner, new Observer<ThemeModel>() {
            @Override
            public final void onChanged(ThemeModel themeModel) {
                InfoPanelBase infoPanelBase = SettingsFragment.this.binding;
                if (infoPanelBase != null) {
                    infoPanelBase.setThemeViewModel(themeViewModel.themeState.getValue());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        });
        // Fragment scope, so this model is cleared when the fragment is destroyed for good, not on
        // every view rebuild.
        ViewModel viewModel2 = new ViewModelProvider(this).get(LicenceViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(\n     …ngsViewModel::class.java)");
        LicenceViewModel licenceViewModel = (LicenceViewModel) viewModel2;
        InfoPanelBase infoPanelBase = this.binding;
        if (infoPanelBase != null) {
            // The licence model is set as the layout's item model after the theme observer is
            // attached.
            infoPanelBase.setItemModel(licenceViewModel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
        }
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only separates this constructor from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final SettingsFragment newInstance() {
            return new SettingsFragment();
        }
    }

    @Override
    public int getTitleRes() {
        // The string resource BaseFragment receives as this screen's title.
        return R.string.title_settings;
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
