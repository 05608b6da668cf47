/*
 * Shows a transfer form with the amount in primaryInput and the password in secondaryInput. It
 * asks for confirmation in a themed CheckBoxDialog and leaves the payment to
 * TransferConfirmListener, which starts it on the ElvetixViewModel after the user accepts.
 * onCreate takes that ViewModel from the fragment's own store, and onCreateView inflates the
 * binding. onViewCreated builds the progress HUD, takes ThemeViewModel from the activity store and
 * registers four TransferResultObserver instances. The observers reach back into binding and
 * dialog, and onClick needs themeViewModel, so these fields must be set in that order before a tap
 * or a LiveData update can use them.
 */
package app.ui.transfer;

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

import app.databinding.EditFormBinding;
import app.dialog2.CheckBoxDialog;
import app.model.ThemeModel;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.portal.settings.PortalPrefsFragment;
import app.util.AppHelpersKt;
import app.events.ElvetixViewModel;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The fields are public because TransferConfirmListener reads viewModel and TransferResultObserver
 * reads dialog and binding.
 */
public final class TransferFragment extends PortalPrefsFragment implements View.OnClickListener {

    public ThemeViewModel themeViewModel;
    public KProgressHUD dialog;
    public EditFormBinding binding;
    public ElvetixViewModel viewModel;

    /**
     * Returns the binding once onCreateView has set it. Before that it throws
     * UninitializedPropertyAccessException, and the throw null that follows cannot be reached.
     */
    public static final EditFormBinding getBinding(TransferFragment fragment) {
        EditFormBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    @Override
    public int getTitleRes() {
        return R.string.transfer;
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
        // This factory, built from the attached fragment's context, is asked to create an instance
        // only when the store has nothing under the key.
        ViewModelProvider.Factory factory = new ElvetixViewModel.ViewModelFactory(context);
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = ElvetixViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot produce a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key depends only on the class name, so every lookup of ElvetixViewModel in this
        // fragment's store lands on the same slot. The instance outlives the fragment's view.
        String key = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = viewModelStore.get(key);
        // A null lookup fails isInstance and leads to creation. A stored instance is kept, and it
        // is passed to onRequery only when the factory implements that hook.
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
        // The root view is not attached here, because the fragment manager adds it to the
        // container after onCreateView returns.
        binding = (EditFormBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_pay_elvetix, container, false);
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
        // The activity's default factory is used only the first time, when the activity store has
        // no ThemeViewModel yet.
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
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new TransferResultObserver<>(0, this));
        // The indexes 1, 2 and 3 choose the message, loading and result branches of
        // TransferResultObserver, and index 0 above chooses the theme branch. Because they observe
        // through the view's lifecycle owner, they stop receiving values when this view is
        // destroyed.
        viewModel.messageData.observe(getViewLifecycleOwner(), new TransferResultObserver<>(1, this));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new TransferResultObserver<>(2, this));
        viewModel.resultData.observe(getViewLifecycleOwner(), new TransferResultObserver<>(3, this));
        // onClick reacts only when the clicked view has the id R.id.btn_transfer, so submitButton
        // must have that id.
        binding.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.btn_transfer) {
                // Get credentials
                Editable editable = binding.secondaryInput.getText();
                // Missing text becomes an empty string, which the blank check below rejects.
                String password = editable != null ? editable.toString() : "";
                editable = binding.primaryInput.getText();
                // isBlank treats text of only whitespace as empty, so "  " in either field shows
                // all_fields_required. Nothing here checks that the amount is numeric.
                String amount = editable != null ? editable.toString() : "";
                // Validate inputs
                if (!StringsKt.isBlank(password) && !StringsKt.isBlank(amount)) {
                    // Create context
                    Context context = requireContext();
                    // ThemeViewModel
                    ThemeViewModel themeViewModel = this.themeViewModel;
                    // themeViewModel is assigned in onViewCreated; a click before that throws
                    // UninitializedPropertyAccessException.
                    if (themeViewModel != null) {
                        // getValue is null until themeState has been given a value, so
                        // resolveDefault builds a theme from the context. The dialog therefore
                        // always gets a non-null theme.
                        ThemeModel currentTheme = themeViewModel.themeState.getValue();
                        currentTheme = currentTheme != null ? currentTheme : ThemeModel.Companion.resolveDefault(ThemeModel.Companion, requireContext(), null, null, 6);
                        
                        // Show confirmation dialog
                        String title = requireContext().getString(R.string.confirm);
                        String message = requireContext().getString(R.string.pay_elvetix_confirm_message);
                        Intrinsics.checkNotNullExpressionValue(message, "requireContext().getStri\u2026ay_elvetix_confirm_message)");
                        // The message placeholder is filled with the amount parsed to a double,
                        // not the raw text, so the user confirms the parsed number.
                        message = Helper.format(new Object[]{AppHelpersKt.parseDoubleOrZero(amount)}, 1, message, "java.lang.String.format(format, *args)");
                        String confirmText = requireContext().getString(R.string.accept);
                        Intrinsics.checkNotNullExpressionValue(confirmText, "requireContext().getString(R.string.accept)");
                        String dismissText = requireContext().getString(R.string.cancel);
                        // The listener keeps the raw password and amount strings plus this
                        // fragment. Nothing is sent until its onAccept runs.
                        CheckBoxDialog.CheckBoxListener listener = new TransferConfirmListener(this, password, amount);
                        new CheckBoxDialog(context, currentTheme, title, message, confirmText, dismissText, listener).show();
                        
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
                        throw null;
                    }
                } else {
                    // Both fields must be non-blank before any dialog is shown; otherwise only
                    // this toast appears.
                    Toast.makeText(requireContext(), R.string.all_fields_required, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            // dialog is null when onViewCreated never ran. Dismissing it before
            // super.onDestroyView stops a visible HUD from outliving the view.
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
