/*
 * Builds the widget settings screen. onCreateView inflates a data-binding layout into the binding
 * field. onViewCreated then fills a fragment-scoped ColourViewModel from the widget values stored
 * in AppSettings and hands it to the binding. It also pushes each theme emission from an
 * activity-scoped ThemeViewModel into that binding. onViewCreated depends on onCreateView having
 * run first, because every read of binding throws when it is still null.
 */
package cu.jaco.datamax.ui.legacy.micubacel.settings_widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.ViewDataBinding;

import app.databinding.SimpleLayoutBinding;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.state.ColourViewModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class WidgetSettingsFragment extends BaseFragment {
    /**
     * One shared Companion whose newInstance returns a fresh fragment built with no arguments.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in onCreateView; each later read checks it for null and throws an
     * uninitialized-property error instead of continuing.
     */
    public SimpleLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        int i = SimpleLayoutBinding.DEFAULT_VALUE;
        // The last argument false inflates without attaching to the container, since the fragment
        // framework adds the returned root itself.
        SimpleLayoutBinding simpleLayoutBinding = (SimpleLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_settings_widget, group, false);
        // Tying the binding to the view lifecycle owner lets LiveData-backed expressions in the
        // layout update only while this view exists.
        simpleLayoutBinding.setLifecycleOwner(getViewLifecycleOwner());
        Intrinsics.checkNotNullExpressionValue(simpleLayoutBinding, "FragmentSettingsWidgetBi…ettingsFragment\n        }");
        this.binding = simpleLayoutBinding;
        if (simpleLayoutBinding != null) {
            return simpleLayoutBinding.getRoot();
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
        // Scoped to the activity, so fragments of the same activity that ask for ThemeViewModel
        // share one instance.
        ViewModel viewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     …emeViewModel::class.java)");
        ThemeViewModel themeViewModel = (ThemeViewModel) viewModel;
        // The observer ignores its argument and rereads the current value of themeState. It is
        // removed when the view lifecycle ends.
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new Observer<ThemeModel>() {
            @Override
            public final void onChanged(ThemeModel themeModel) {
                SimpleLayoutBinding simpleLayoutBinding = WidgetSettingsFragment.this.binding;
                if (simpleLayoutBinding != null) {
                    simpleLayoutBinding.setThemeColors(themeViewModel.themeState.getValue());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        });
        // Scoped to this fragment, so the colour model lives as long as the fragment rather than
        // the activity.
        ViewModel viewModel2 = new ViewModelProvider(this).get(ColourViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(\n     …getViewModel::class.java)");
        ColourViewModel colourViewModel = (ColourViewModel) viewModel2;
        MutableLiveData<String> mutableLiveData = colourViewModel.title;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The stored package position indexes this array directly; a position outside its bounds
        // throws ArrayIndexOutOfBoundsException.
        String[] stringArray = context.getResources().getStringArray(R.array.widget_packages);
        AppSettings appSettings = AppSettings.INSTANCE;
        mutableLiveData.setValue(stringArray[appSettings.getWidgetPackagePosition()]);
        // The label is the stored alpha, a space and the percent string; for example, an alpha of
        // 80 gives "80 " followed by that string.
        colourViewModel.percentLabel.setValue(appSettings.getWidgetAlpha() + " " + getString(R.string._percent));
        // Integer.MIN_VALUE means no colour was chosen yet, so the resource default is used
        MutableLiveData<Integer> mutableLiveData2 = colourViewModel.primaryColour;
        // Context.getColor exists from API 23, so older devices read the colour through
        // Resources.getColor. Any stored value other than Integer.MIN_VALUE, including 0, is used
        // unchanged.
        mutableLiveData2.setValue(appSettings.getWidgetColor() == Integer.MIN_VALUE ? Integer.valueOf(Build.VERSION.SDK_INT >= 23 ? requireContext().getColor(R.color.colorPrimary) : requireContext().getResources().getColor(R.color.colorPrimary)) : Integer.valueOf(appSettings.getWidgetColor()));
        MutableLiveData<Integer> mutableLiveData3 = colourViewModel.secondaryColour;
        // Same rule for the text colour, falling back to the white resource instead of the primary
        // one.
        mutableLiveData3.setValue(appSettings.getWidgetTextColor() == Integer.MIN_VALUE ? Integer.valueOf(Build.VERSION.SDK_INT >= 23 ? requireContext().getColor(R.color.white) : requireContext().getResources().getColor(R.color.white)) : Integer.valueOf(appSettings.getWidgetTextColor()));
        SimpleLayoutBinding simpleLayoutBinding = this.binding;
        if (simpleLayoutBinding != null) {
            // The model is bound only after its four values are set, so the layout has them as
            // soon as it is bound.
            simpleLayoutBinding.setItemState(colourViewModel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only sets this constructor apart from the private
         * one.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final WidgetSettingsFragment newInstance() {
            return new WidgetSettingsFragment();
        }
    }

    /**
     * Gives BaseFragment the string resource id for this screen's title.
     */
    @Override
    public int getTitleRes() {
        return R.string.widget;
    }

    /**
     * The fragment keeps no view cache, so this has nothing to clear.
     */
    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
