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
import app.licence.viewmodel.LicenceViewModel;

import cu.jaco.datamax.R;

import e.x.c.f;
import e.x.c.i_2;

import k.k.c_2;
import k.k.e_2;
import k.o.b0;
import k.o.c0;
import k.o.l_2;
import k.o.t;

/**
 * Settings screen that binds a LicenceViewModel and the current theme into an InfoPanelBase
 * layout.
 */
public final class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion companion = new Companion(null);

    public InfoPanelBase binding;

    @Override
    public View Y(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (inflater == null) {
            i_2.f("inflater");
            throw null;
        }
        int i = InfoPanelBase.rootId;
        c_2 component = e_2.a;
        InfoPanelBase infoPanelBase = (InfoPanelBase) ViewDataBinding.h(inflater, R.layout.new_fragment_settings, group, false, null);
        infoPanelBase.s(this);
        i_2.b(infoPanelBase, "NewFragmentSettingsBindi…ettingsFragment\n        }");
        this.binding = infoPanelBase;
        if (infoPanelBase != null) {
            return infoPanelBase.f;
        }
        i_2.g("binding");
        throw null;
    }

    @Override
    public void r0(View view, Bundle bundle) {
        if (view == null) {
            i_2.f("view");
            throw null;
        }
        b0 viewModel = new c0(B0()).a(ThemeViewModel.class);
        i_2.b(viewModel, "ViewModelProvider(\n     …emeViewModel::class.java)");
        ThemeViewModel themeViewModel = (ThemeViewModel) viewModel;
        LiveData liveData = themeViewModel.themeState;
        l_2 lifecycleOwner = H();
        i_2.b(lifecycleOwner, "viewLifecycleOwner");
        // The observer is tied to lifecycleOwner, so it stops when that owner's lifecycle ends.
        liveData.f(lifecycleOwner, new t<ThemeModel>() {
            @Override
            public final void c(ThemeModel themeModel) {
                InfoPanelBase infoPanelBase = SettingsFragment.this.binding;
                if (infoPanelBase != null) {
                    // Despite its name, setThemeViewModel receives the ThemeModel value, read
                    // afresh from themeState.
                    infoPanelBase.setThemeViewModel(themeViewModel.themeState.d());
                } else {
                    i_2.g("binding");
                    throw null;
                }
            }
        });
        // Requested from this fragment, not from B0() like the theme model.
        b0 viewModel2 = new c0(this).a(LicenceViewModel.class);
        i_2.b(viewModel2, "ViewModelProvider(\n     …ngsViewModel::class.java)");
        LicenceViewModel licenceViewModel = (LicenceViewModel) viewModel2;
        InfoPanelBase infoPanelBase = this.binding;
        if (infoPanelBase != null) {
            infoPanelBase.setItemModel(licenceViewModel);
        } else {
            i_2.g("binding");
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

        public Companion(f marker) {
        }

        /**
         * No arguments are passed, so recreation needs no saved state.
         */
        public final SettingsFragment newInstance() {
            return new SettingsFragment();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_settings;
    }

    @Override
    public void onFragmentStarted() {
    }

    @Override
    public void a0() {
        super.a0();
    }
}
