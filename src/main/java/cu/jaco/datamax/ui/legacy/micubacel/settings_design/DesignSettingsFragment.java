/*
 * Shows the customization settings screen and offers a restart when the view model's showBtnUpdate
 * flag turns true. onCreateView inflates the data-bound layout into binding, which onViewCreated
 * then fills. The activity-scoped ThemeViewModel feeds the theme into the binding, and a
 * fragment-scoped ColorViewModel, built by its factory, gets the current color name from
 * AppSettings. In the resulting CheckBoxDialog, accepting relaunches DrawerActivity and cancelling
 * calls toggleBtnUpdate.
 */
package cu.jaco.datamax.ui.legacy.micubacel.settings_design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.ThemeBinding;
import app.dialog2.CheckBoxDialog;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.ui.color.ColorViewModel;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Observer;

/**
 * Fragmento de ajustes de diseño
 */
public final class DesignSettingsFragment extends BaseFragment implements CheckBoxDialog.CheckBoxListener {

    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView and read by onViewCreated and the theme observer, so both need
     * onCreateView to have run first.
     */
    public ThemeBinding binding;

    /**
     * ViewModel de esta clase
     */
    public ColorViewModel settingsViewModel;

    /**
     * Último valor observado de showBtnUpdate
     */
    public boolean lastThemeValue = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_design, container, false);
        ((ThemeBinding) inflate).setLifecycleOwner(getViewLifecycleOwner());
        ThemeBinding themeBinding = (ThemeBinding) inflate;
        this.binding = themeBinding;
        return themeBinding.getRoot();
    }

    /**
     * fromDialog is ignored. Accepting launches DrawerActivity and finishes requireActivity() so the new theme
     * settings take effect.
     */
    @Override
    public void onAccept(boolean fromDialog) {
        Intent intent = new Intent(requireContext(), DrawerActivity.class);
        requireActivity().finish();
        startActivity(intent);
    }

    @Override
    public void onCancel(boolean fromDialog) {
        // Cancelling leaves the activity running and only calls toggleBtnUpdate; fromDialog is
        // ignored here too.
        settingsViewModel.toggleBtnUpdate();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireActivity() scopes ThemeViewModel to the activity, so this fragment sees the same
        // theme state as other fragments of that activity.
        ViewModel themeModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        final ThemeViewModel themeViewModel = (ThemeViewModel) themeModel;

        themeViewModel.themeState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                ThemeBinding themeBinding = DesignSettingsFragment.this.binding;
                themeBinding.setTheme(themeViewModel.themeState.getValue());
            }
        });

        Context requireContext = requireContext();
        ViewModelProvider.Factory factory = new ColorViewModel.ColorViewModelFactory(requireContext);
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ColorViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which cannot be stored under a
        // stable key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the same form ViewModelProvider uses for its default key, so
        // ViewModelProvider(this).get(ColorViewModel.class) would find this same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // Reutiliza el ViewModel guardado o crea uno nuevo con la fábrica
        ViewModel viewModel = viewModelStore.get(key);
        // An instance already in the store is reused. Otherwise the factory creates one, and any
        // value it displaces in the store has onCleared() called on it.
        if (ColorViewModel.class.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory.create(ColorViewModel.class);
            viewModelStore.put(key, viewModel);
        }
        settingsViewModel = (ColorViewModel) viewModel;
        Context requireContext2 = requireContext();
        CharSequence[] textArray = requireContext2.getResources().getTextArray(R.array.theme_settings);
        // getThemeSettingsPosition indexes R.array.theme_settings, so position 2 shows the third
        // entry. A position outside the array throws ArrayIndexOutOfBoundsException.
        settingsViewModel.getColorName().setValue(textArray[AppSettings.INSTANCE.getThemeSettingsPosition()].toString());

        settingsViewModel.getShowBtnUpdate().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                // Unboxing means a null value throws NullPointerException.
                if (bool) {
                    // lastThemeValue starts true, so an initial true does nothing and only a
                    // change from false to true opens the dialog. For the values true, false,
                    // true, the dialog appears once, on the third value.
                    if (lastThemeValue != bool) {
                        Context context2 = DesignSettingsFragment.this.requireContext();
                        // This fragment is the dialog's listener, so its buttons come back to
                        // onAccept and onCancel.
                        new CheckBoxDialog(context2, ThemeModel.Companion.resolveDefault(ThemeModel.Companion, DesignSettingsFragment.this.requireContext(), null, null, 6), DesignSettingsFragment.this.requireContext().getString(R.string.restart), DesignSettingsFragment.this.requireContext().getString(R.string.restart_message), DesignSettingsFragment.this.requireContext().getString(R.string.accept), DesignSettingsFragment.this.requireContext().getString(R.string.cancel), DesignSettingsFragment.this).show();
                    }
                }
                lastThemeValue = bool;
            }
        });

        ThemeBinding themeBinding = binding;
        // Binds the ColorViewModel to the layout through setLicenceModel. This must follow the
        // store lookup above, which sets settingsViewModel.
        themeBinding.setLicenceModel(settingsViewModel);
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public int getTitleRes() {
        return R.string.customization;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns a fresh fragment with no arguments bundle.
         */
        public final DesignSettingsFragment newInstance() {
            return new DesignSettingsFragment();
        }
    }
}
