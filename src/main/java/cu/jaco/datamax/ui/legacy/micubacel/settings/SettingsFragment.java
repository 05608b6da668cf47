package cu.jaco.datamax.ui.legacy.micubacel.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.ItemBinding2;
import app.ui.licence.LicenceViewModel;

import cu.jaco.datamax.R;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

/**
 * Fragmento de ajustes
 */
public final class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion();

    public ItemBinding2 binding;

    /**
     * The binding is stored in a field because onViewCreated and the theme observer read it later; it must be
     * set before they run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        ((ItemBinding2) inflate).setLifecycleOwner(getViewLifecycleOwner());
        ItemBinding2 binding = (ItemBinding2) inflate;
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
        }
    }

    /**
     * ThemeViewModel is obtained with requireActivity() as owner, while LicenceViewModel uses this fragment.
     * The two therefore have different scopes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewModel themeModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        final ThemeViewModel themeViewModel = (ThemeViewModel) themeModel;

        // Each theme change is pushed into the binding. This depends on the binding field being
        // set in onCreateView.
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                ItemBinding2 itemBinding = SettingsFragment.this.binding;
                itemBinding.setViewModel(themeViewModel.themeState.getValue());
            }
        });

        ViewModel settingsModel = new ViewModelProvider(this).get(LicenceViewModel.class);
        LicenceViewModel mLicenceViewModel = (LicenceViewModel) settingsModel;
        ItemBinding2 itemBinding2 = binding;
        itemBinding2.setItem(mLicenceViewModel);
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public int getTitleRes() {
        return R.string.title_settings;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public final SettingsFragment newInstance() {
            return new SettingsFragment();
        }
    }
}
