package cu.jaco.datamax.ui.legacy.micubacel.settings_design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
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
    public View Y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = ViewDataBinding.h(inflater, R.layout.fragment_settings_design, container, false, null);
        ((ThemeBinding) inflate).s(this);
        ThemeBinding themeBinding = (ThemeBinding) inflate;
        this.binding = themeBinding;
        return themeBinding.f;
    }

    /**
     * fromDialog is ignored. Accepting launches DrawerActivity and finishes B0() so the new theme
     * settings take effect.
     */
    @Override
    public void onAccept(boolean fromDialog) {
        Intent intent = new Intent(C0(), DrawerActivity.class);
        B0().finish();
        O0(intent);
    }

    /**
     * Cancelling keeps the current screen and only calls toggleBtnUpdate on the view model.
     */
    @Override
    public void onCancel(boolean fromDialog) {
        settingsViewModel.toggleBtnUpdate();
    }


    @Override
    public void r0(View view, Bundle savedInstanceState) {
        ViewModel themeModel = new ViewModelProvider(B0()).a(ThemeViewModel.class);
        final ThemeViewModel themeViewModel = (ThemeViewModel) themeModel;

        themeViewModel.themeState.f(H(), new Observer() {
            @Override
            public final void c(Object obj) {
                ThemeBinding themeBinding = DesignSettingsFragment.this.binding;
                themeBinding.setTheme(themeViewModel.themeState.d());
            }
        });

        Context requireContext = C0();
        ViewModelProvider.b factory = new ColorViewModel.ColorViewModelFactory(requireContext);
        ViewModelStore viewModelStore = getViewModelStore();
        // A null canonical name means a local or anonymous class, which cannot be used. The key
        // matches the default ViewModelProvider key for this class.
        String canonicalName = ColorViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        // Reutiliza el ViewModel guardado o crea uno nuevo con la fábrica
        ViewModel viewModel = viewModelStore.a.get(key);
        // An instance already in the store is reused. Otherwise the factory creates one, and any
        // value it displaces in the store has b() called on it.
        if (ColorViewModel.class.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.e_2) {
                ((ViewModelProvider.e_2) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof ViewModelProvider.c_2 ? ((ViewModelProvider.c_2) factory).c(key, ColorViewModel.class) : factory.a(ColorViewModel.class);
            ViewModel previous = viewModelStore.a.put(key, viewModel);
            if (previous != null) {
                previous.b();
            }
        }
        settingsViewModel = (ColorViewModel) viewModel;
        Context requireContext2 = C0();
        CharSequence[] textArray = requireContext2.getResources().getTextArray(R.array.theme_settings);
        // getThemeSettingsPosition() must be a valid index into theme_settings, or this throws
        // ArrayIndexOutOfBoundsException.
        settingsViewModel.colorName.k(textArray[AppSettings.INSTANCE.getThemeSettingsPosition()].toString());

        // The dialog opens only when the value changes to true. lastThemeValue starts as true, so
        // an initial true does nothing. For example, the sequence true, false, true opens it once,
        // on the last value.
        settingsViewModel.showBtnUpdate.f(H(), new Observer() {
            @Override
            public final void c(Object obj) {
                Boolean bool = (Boolean) obj;
                if (bool) {
                    if (lastThemeValue != bool) {
                        Context context2 = DesignSettingsFragment.this.C0();
                        // This fragment is passed as the listener, so onAccept and onCancel
                        // receive the user's choice.
                        new CheckBoxDialog(context2, ThemeModel.Companion.resolveDefault$default(ThemeModel.Companion, DesignSettingsFragment.this.C0(), null, null, 6), DesignSettingsFragment.this.C0().getString(R.string.restart), DesignSettingsFragment.this.C0().getString(R.string.restart_message), DesignSettingsFragment.this.C0().getString(R.string.accept), DesignSettingsFragment.this.C0().getString(R.string.cancel), DesignSettingsFragment.this).show();
                    }
                }
                // The value is recorded on every emission, including false, so the next true
                // counts as a change.
                lastThemeValue = bool;
            }
        });

        ThemeBinding themeBinding = binding;
        themeBinding.setLicenceModel(settingsViewModel);
    }

    @Override
    public void onFragmentStarted() {
    }

    @Override
    public int getTitleRes() {
        return R.string.customization;
    }

    @Override
    public void a0() {
        super.a0();
    }

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public final DesignSettingsFragment newInstance() {
            return new DesignSettingsFragment();
        }
    }
}
