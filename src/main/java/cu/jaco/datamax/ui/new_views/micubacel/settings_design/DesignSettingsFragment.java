/*
 * Runs the design settings screen and the restart flow that follows a change of the design flag to
 * false. onViewCreated fetches an activity-scoped ThemeViewModel and a fragment-scoped
 * SettingsViewModel straight from their view model stores. It attaches a kind 0 SettingsObserver
 * for the theme and a kind 1 one for the flag, seeds the hex text from AppSettings and binds the
 * settings model. The kind 1 observer opens a dialog with code 1, accepting that opens one with
 * code 2, and accepting the second finishes the activity and starts DrawerActivity. Cancelling
 * either dialog calls toggleBgFlag.
 */
package cu.jaco.datamax.ui.new_views.micubacel.settings_design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.SelectorBinding;
import app.dialog.ConfirmDialog;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.ui.settings.SettingsViewModel;

import cu.jaco.datamax.DrawerActivity;
import cu.jaco.datamax.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import common.util.text.outline.Helper;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;

public final class DesignSettingsFragment extends BaseFragment implements ConfirmDialog.ConfirmationDialogListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in onCreateView and read by the kind 0 observer, which throws if it is still null.
     */
    public SelectorBinding binding;

    public SettingsViewModel settingsViewModel;

    /**
     * Last flag value seen by the kind 1 observer, starting at true. A dialog opens only when
     * false arrives while this holds true. For example, true then false opens it, but false then
     * false again does not. Because it starts at true, a flag that is already false when
     * observation begins also opens the dialog.
     */
    public boolean oldDesignsEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        int i = SelectorBinding.viewIndexMap;
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root.
        SelectorBinding selectorBinding = (SelectorBinding) DataBindingUtil.inflate(inflater, R.layout.new_fragment_settings_design, group, false);
        selectorBinding.setLifecycleOwner(getViewLifecycleOwner());
        Intrinsics.checkNotNullExpressionValue(selectorBinding, "NewFragmentSettingsDesig…ettingsFragment\n        }");
        this.binding = selectorBinding;
        if (selectorBinding != null) {
            return selectorBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    // Code 1 asks for a restart next; any other code restarts the drawer activity
    @Override
    public void onAccept(int code, boolean cancelable) {
        // The dialog shown here uses code 2 and this fragment as its listener, so accepting it
        // comes back into the else branch.
        if (code == 1) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // The dialog's theme comes from ThemeModel.Companion.resolveDefault with the context,
            // not from the ThemeViewModel's current value.
            new ConfirmDialog(context, ThemeModel.Companion.resolveDefault(ThemeModel.Companion, requireContext(), null, null, 6), requireContext().getString(R.string.restart), requireContext().getString(R.string.restart_message), requireContext().getString(R.string.accept), requireContext().getString(R.string.cancel), this, 2).show();
        } else {
            Context context = requireContext();
            Intent intent = new Intent(context, DrawerActivity.class);
            // The current activity is finished and a new DrawerActivity is started, so the whole
            // UI is rebuilt from scratch.
            requireActivity().finish();
            startActivity(intent);
        }
    }

    @Override
    public void onCancel(int code, boolean cancelable) {
        SettingsViewModel model = this.settingsViewModel;
        if (model != null) {
            model.toggleBgFlag();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // The theme view model is shared through the activity's view model store
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        ViewModelStore activityViewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultFactory = activity.getDefaultViewModelProviderFactory();
        String themeName = ThemeViewModel.class.getCanonicalName();
        // A class without a canonical name, such as a local or anonymous class, is rejected before
        // the store is read.
        if (themeName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String themeKey = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", themeName);
        // An existing ThemeViewModel under this key is reused, and a factory that implements
        // OnRequeryFactory is told about the reuse.
        ViewModel viewModel = activityViewModelStore.get(themeKey);
        if (ThemeViewModel.class.isInstance(viewModel)) {
            if (defaultFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) defaultFactory).onRequery(viewModel);
            }
        } else {
            // The default factory keys the model by its class name itself.
            viewModel = defaultFactory.create(ThemeViewModel.class);
            // Something stored under the key without being a ThemeViewModel is replaced, and put
            // clears the replaced entry.
            activityViewModelStore.put(themeKey, viewModel);
        }
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     …emeViewModel::class.java)");
        ThemeViewModel themeViewModel = (ThemeViewModel) viewModel;
        LiveData liveData = themeViewModel.themeState;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // The kind 0 observer uses the fragment only to reach its binding field.
        liveData.observe(lifecycleOwner, new SettingsObserver(0, this, themeViewModel));
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // This model is built by a factory that takes the context and is stored in the fragment's
        // own view model store. Unlike the theme model, it is cleared with this fragment.
        SettingsViewModel.Factory factory = new SettingsViewModel.Factory(context);
        ViewModelStore viewModelStore = getViewModelStore();
        String settingsName = SettingsViewModel.class.getCanonicalName();
        if (settingsName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String settingsKey = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", settingsName);
        ViewModel settingsModel = viewModelStore.get(settingsKey);
        if (SettingsViewModel.class.isInstance(settingsModel)) {
            // The cast through Object lets the instanceof check compile for this factory type;
            // re-query runs only when the factory implements that interface.
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(settingsModel);
            }
        } else {
            // A missing entry, or one that is not a SettingsViewModel, is replaced by a newly
            // created model under the same key.
            settingsModel = factory.create(SettingsViewModel.class);
            viewModelStore.put(settingsKey, settingsModel);
        }
        Intrinsics.checkNotNullExpressionValue(settingsModel, "ViewModelProvider(\n     …ignViewModel::class.java)");
        SettingsViewModel createdSettingsModel = (SettingsViewModel) settingsModel;
        // onCancel reads this field, so it stays null until onViewCreated has run.
        this.settingsViewModel = createdSettingsModel;
        LiveData liveData2 = createdSettingsModel.getBgFlag();
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner2, "viewLifecycleOwner");
        // When the flag already has a value, LiveData delivers it as soon as the view starts,
        // which is the case covered by the initial true of oldDesignsEnabled.
        liveData2.observe(lifecycleOwner2, new SettingsObserver(1, this, themeViewModel));
        Context context2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
        // The stored theme position indexes this array directly; a position past its end throws
        // ArrayIndexOutOfBoundsException.
        CharSequence[] textArray = context2.getResources().getTextArray(R.array.theme_settings);
        Intrinsics.checkNotNullExpressionValue(textArray, "requireContext().resourc…y(R.array.theme_settings)");
        SettingsViewModel currentSettingsModel = this.settingsViewModel;
        if (currentSettingsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
            throw null;
        }
        // For example, a stored position of 0 puts the first entry's text into hexText before the
        // model is bound.
        currentSettingsModel.getHexText().setValue(textArray[AppSettings.INSTANCE.getThemeSettingsPosition()].toString());
        SelectorBinding selectorBinding = this.binding;
        if (selectorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SettingsViewModel boundSettingsModel = this.settingsViewModel;
        if (boundSettingsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
            throw null;
        }
        // The settings model is bound only after its hex text is set, so the layout shows that
        // text from the first pass.
        selectorBinding.setViewModel(boundSettingsModel);
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public final DesignSettingsFragment newInstance() {
            return new DesignSettingsFragment();
        }
    }

    @Override
    public int getTitleRes() {
        // The string resource BaseFragment receives as this screen's title.
        return R.string.customization;
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
