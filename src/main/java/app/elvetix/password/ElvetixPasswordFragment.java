/*
 * Shows a three-field form that submits one of two password-change requests through
 * ElvetixViewModel, choosing which by a PasswordType read from the fragment arguments. onCreate
 * decodes the type and obtains the view model, and onCreateView inflates the binding.
 * onViewCreated then creates the progress HUD and registers PasswordObserver instances for the
 * theme, message, loading and result LiveData, so those updates act on this fragment's public
 * dialog, binding and type fields. onClick validates the inputs and launches the matching
 * coroutine in the view model scope, and onDestroyView dismisses the HUD.
 */
package app.elvetix.password;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.LoginFormBinding;
import app.events.ElvetixViewModel;
import app.events.SetEmailPasswordCoroutine;
import app.events.SetPasswordCoroutine;
import app.portal.settings.PortalPrefsFragment;
import app.util.AppHelpersKt;

import com.google.gson.Gson;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.kaopiz.kprogresshud.KProgressHUD;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ElvetixPasswordFragment extends PortalPrefsFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated and shown or dismissed by PasswordObserver index 2, so it is null
     * until the view has been created.
     */
    public KProgressHUD dialog;
    public LoginFormBinding binding;

    public enum PasswordType {
        EMAIL,
        INTERNET
    }

    public ElvetixViewModel viewModel;
    /**
     * Stays null when ARG_TYPE is absent or blank; getTitleRes then picks the navigation title and
     * onClick takes the email-password branch, because each of them tests against only one
     * constant.
     */
    public PasswordType type;

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    public ElvetixPasswordFragment() {
    }

    @Override
    public int getTitleRes() {
        return this.type == PasswordType.EMAIL ? R.string.email : R.string.navigation;
    }

    @Override
    public boolean isDrawerEnabled() {
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String string = "";
        String argType;
        Bundle arguments = getArguments();
        if (arguments != null && (argType = arguments.getString("ARG_TYPE")) != null) {
            string = argType;
        }
        // The password type arrives as a JSON-encoded enum value
        if (!StringsKt.isBlank(string)) {
            // A JSON string literal such as "\"EMAIL\"" becomes PasswordType.EMAIL, the quotes
            // being part of the argument value.
            this.type = (PasswordType) new Gson().fromJson(string, PasswordType.class);
        }
        // The provider is scoped to this fragment, so the same ElvetixViewModel instance is
        // returned for as long as this fragment instance keeps its view model store.
        ViewModelProvider of = new ViewModelProvider(this, new ElvetixViewModel.ViewModelFactory(requireContext()));
        ElvetixViewModel elvetixViewModel = (ElvetixViewModel) of.get(ElvetixViewModel.class);
        this.viewModel = elvetixViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LoginFormBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_elvetix_password, viewGroup, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = binding;
        BaseFragment.setupToolbar$default(this, binding.toolbar, 0, 2, null);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == null || view.getId() != R.id.btn_set_password) {
            return;
        }

        Editable text;
        String string="";
        String string2="";
        String string3="";

        // The empty if bodies only serve to assign each field's text when getText() is non-null,
        // leaving "" otherwise, so a null text counts as blank in the check below.
        if ((text=binding.nameInput.getText())!=null && (string=text.toString())!=null);
        if ((text=binding.emailInput.getText())!=null && (string2=text.toString())!=null);
        if ((text=binding.phoneInput.getText())!=null && (string3=text.toString())!=null);

        // Example: first "a", second "x", third "y" passes the blank check but fails the equality
        // check and shows password_dont_match; with third "x" a request is launched.
        if (StringsKt.isBlank(string) || StringsKt.isBlank(string2) || StringsKt.isBlank(string3)) {
            Toast.makeText(requireContext(), R.string.all_fields_required, Toast.LENGTH_SHORT).show();
        } else if (!Intrinsics.areEqual(string2, string3)) {
            Toast.makeText(requireContext(), R.string.password_dont_match, Toast.LENGTH_SHORT).show();
        } else {
            if (this.type == PasswordType.INTERNET) {
                //set_password
                ElvetixViewModel elvetixViewModel = this.viewModel;
                // Only the first and second field values are sent; the third field is used only
                // for the match check above.
                BuildersKt.launch(ViewModelKt.getViewModelScope(elvetixViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetPasswordCoroutine(elvetixViewModel, 1, string, string2, null));
            } else {
                //set_email_password
                ElvetixViewModel elvetixViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(elvetixViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetEmailPasswordCoroutine(elvetixViewModel2, 1, string, string2, null));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The HUD must exist before the observers are registered, because the loading observer
        // calls show or dismiss on it without a null check.
        this.dialog = AppHelpersKt.createProgressHud(requireContext());

        ((ThemeViewModel) new ViewModelProvider(requireActivity()).get(ThemeViewModel.class))
                .themeState.observe(getViewLifecycleOwner(), new PasswordObserver<>(0, this)
        );

        // Each observer is tied to the view lifecycle, so it detaches when the view is destroyed
        // and is registered afresh on the next onViewCreated.
        this.viewModel.messageData.observe(getViewLifecycleOwner(), new PasswordObserver<>(1, this));
        this.viewModel.loadingState.observe(getViewLifecycleOwner(), new PasswordObserver<>(2, this));
        this.viewModel.resultData.observe(getViewLifecycleOwner(), new PasswordObserver<>(3, this));

        this.binding.saveButton.setOnClickListener(this);
    }
}
