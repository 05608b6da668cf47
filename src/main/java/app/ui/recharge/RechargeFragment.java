/*
 * Shows a form where the user types a recharge code, checks its length and starts a
 * RechargeCoroutine on the ElvetixViewModel, then reacts to that model's messages, loading state
 * and results. onCreate takes the ElvetixViewModel from the fragment's own store and onCreateView
 * inflates the binding. onViewCreated then builds the progress HUD, takes ThemeViewModel from the
 * activity store and registers four RechargeResultObserver instances, with indexes 0 to 3. Those
 * observers reach back into binding and dialog, so both must be set before any of them fires, and
 * the order inside onViewCreated makes sure of that.
 */
package app.ui.recharge;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import common.util.text.outline.Helper;

import cu.jaco.datamax.R;

import app.databinding.ToolbarFormBinding2;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.portal.settings.PortalPrefsFragment;
import app.util.AppHelpersKt;
import app.events.ElvetixViewModel;
import app.events.RechargeCoroutine;

import kotlin.jvm.internal.Intrinsics;

import com.kaopiz.kprogresshud.KProgressHUD;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The fields are public because RechargeResultObserver reads dialog directly and reads binding
 * through getBinding. binding and viewModel stay null until onCreateView and onCreate have run.
 */
public final class RechargeFragment extends PortalPrefsFragment implements View.OnClickListener {

    public ThemeViewModel themeViewModel;
    public KProgressHUD dialog;
    public ElvetixViewModel viewModel;
    public ToolbarFormBinding2 binding;

    /**
     * Returns the binding, or throws Kotlin's UninitializedPropertyAccessException when
     * onCreateView has not assigned it yet. The throw null after that call is never reached,
     * because the call always throws.
     */
    public static final ToolbarFormBinding2 getBinding(RechargeFragment fragment) {
        ToolbarFormBinding2 binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    @Override
    public int getTitleRes() {
        return R.string.recharge;
    }

    @Override
    public boolean isDrawerEnabled() {
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get or create the ElvetixViewModel kept in this fragment's store
        Context context = requireContext();
        // The factory is built from the fragment's context, which requireContext can supply here
        // because onCreate runs only while the fragment is attached. The factory is used only when
        // the store has no ElvetixViewModel under the key.
        ViewModelProvider.Factory factory = new ElvetixViewModel.ViewModelFactory(context);
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ElvetixViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which leaves no name to
        // build the store key from.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key depends only on the class name, so every lookup of ElvetixViewModel in this
        // fragment's store lands on the same slot. The instance outlives the fragment's view.
        String key = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        // isInstance is false when the lookup returned null, so the first call goes to create. A
        // stored instance is reused, and the factory is told about it only if it implements the
        // onRequery hook.
        if (ElvetixViewModel.class.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory.create(ElvetixViewModel.class);
            // A displaced entry has onCleared() called on it before it is dropped.
            viewModelStore.put(key, model);
        }
        viewModel = (ElvetixViewModel) model;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = (ToolbarFormBinding2) DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_recharge, container, false);
        BaseFragment.setupToolbar$default(this, binding.toolbar, 0, 2, null);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Create dialog
        dialog = AppHelpersKt.createProgressHud(requireContext());
        // Create ThemeViewModel from activity
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // ThemeViewModel is looked up in the store returned by requireActivity(), not in this fragment's store.
        // Other users of that store get the same instance.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // The activity's default factory creates a ThemeViewModel only when the activity store
        // holds none yet.
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        String canonicalName = ThemeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.get(key);
        if (ThemeViewModel.class.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory.create(ThemeViewModel.class);
            viewModelStore.put(key, model);
        }
        themeViewModel = (ThemeViewModel) model;
        // Observe theme changes
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new RechargeResultObserver<>(0, this));
        // The index given to each observer picks its branch in RechargeResultObserver.onChanged: 0
        // for theme, 1 for message, 2 for loading, 3 for result. Binding them to
        // getViewLifecycleOwner stops delivery once the view is destroyed, so they only touch the
        // current binding and dialog.
        viewModel.messageData.observe(getViewLifecycleOwner(), new RechargeResultObserver<>(1, this));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new RechargeResultObserver<>(2, this));
        viewModel.resultData.observe(getViewLifecycleOwner(), new RechargeResultObserver<>(3, this));
        // onClick reacts only to a view whose id is R.id.btn_transfer, so the view behind
        // actionButton must have that id for a tap to do anything.
        binding.actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.btn_transfer) {
                Editable editable = binding.editText.getText();
                String code = editable != null ? editable.toString() : "";
                // The code must be 12 to 16 characters long, counting both ends. An 11-character
                // entry shows invalid_code, while 12 or 16 characters start the coroutine. The
                // text is not trimmed, so spaces count toward the length.
                if (code.length() >= 12 && code.length() <= 16) {
                    // The coroutine runs in the ViewModel's scope. It keeps running if this view
                    // is destroyed and is cancelled only when the ViewModel is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RechargeCoroutine(viewModel, 1, code, null));
                } else {
                    Toast.makeText(requireContext(), R.string.invalid_code, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // dialog is still null if the view is torn down before onViewCreated ran. Dismissing it
        // here keeps a visible HUD from staying on screen after the view is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
