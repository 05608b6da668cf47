/*
 * Shows a three-field transfer form and drives a confirm-then-transfer flow. onCreate obtains the
 * ElvetixViewModel, onCreateView inflates the binding and sets up the toolbar, and onViewCreated
 * obtains the activity-shared ThemeViewModel, creates the progress HUD and registers four
 * TransferObserver instances on the theme, message, loading and result streams. A transfer button
 * click reads the fields and rejects blank ones with a toast. Otherwise it shows a CheckBoxDialog
 * whose TransferConfirmListener starts the transfer. The observers and click handler reach the
 * binding, dialog and view models through fields, so those must be set before any event arrives.
 */
package app.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import java.util.Arrays;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.LoginFormBase;
import app.dialog2.CheckBoxDialog;
import app.events.ElvetixViewModel;
import app.events.SingleLiveEvent;
import app.model.ThemeModel;
import app.portal.settings.PortalPrefsFragment;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import kotlin.text.StringsKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.kaopiz.kprogresshud.KProgressHUD;

public final class TransferFragment extends PortalPrefsFragment implements View.OnClickListener {
  /**
   * Set in onViewCreated from the activity's store; onClick reads its current theme to style the
   * confirmation dialog.
   */
  public ThemeViewModel themeViewModel;

  /**
   * Set in onCreate; the observers registered in onViewCreated and
   * TransferConfirmListener.onAccept reach it through this field.
   */
  public ElvetixViewModel viewModel;

  /**
   * Created in onViewCreated, shown and hidden by the loading observer, and dismissed in
   * onDestroyView.
   */
  public KProgressHUD dialog;

  public LoginFormBase binding;

  @Override
  public boolean isDrawerEnabled() {
    // Always returns true, but runs getParentFragmentManager().popBackStack() on every call.
    getParentFragmentManager().popBackStack();
    return true;
  }

  @Override
  public int getTitleRes() {
    return R.string.transfer;
  }

  @Override
  public void clearViewCache() {
  }

  /**
   * ElvetixViewModel is keyed in this fragment's own store, while ThemeViewModel in onViewCreated uses the
   * activity's store.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = requireContext();
    // The factory needs a Context to build the view model, so requireContext is called here, after
    // the fragment is attached.
    ViewModelProvider.Factory factory = new ElvetixViewModel.ViewModelFactory(context);
    ViewModelStore viewModelStore = getViewModelStore();
    String canonicalName = ElvetixViewModel.class.getCanonicalName();
    // getCanonicalName returns null for local and anonymous classes, which have no stable key for
    // the store.
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // Reuse the stored view model for this key or create and store a new one
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
    ViewModel model = viewModelStore.get(key);
    if (ElvetixViewModel.class.isInstance(model)) {
      // A reused instance is passed to the factory's onRequery only when the factory implements
      // OnRequeryFactory.
      if (factory instanceof ViewModelProvider.OnRequeryFactory) {
        ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
      }
    } else {
      model = factory.create(ElvetixViewModel.class);
      viewModelStore.put(key, model);
    }
    viewModel = (ElvetixViewModel) model;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater layoutInflater = getLayoutInflater();
    // The fragment's own inflater is used rather than the inflater parameter; attachToRoot is
    // false because the fragment manager adds the returned root to the container itself.
    LoginFormBase inflated = (LoginFormBase) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_transfer, container, false);
    // The binding must be set here, because the observers registered in onViewCreated and the click handler
    // read it through this field.
    this.binding = inflated;
    LoginFormBase binding = this.binding;
    Toolbar toolbar = binding.toolbar;
    // In Kotlin's $default bridge the mask 2 flags the int argument as omitted, so setupToolbar
    // uses its own default instead of the 0 passed here.
    BaseFragment.setupToolbar$default(this, toolbar, 0, 2, null);

    LoginFormBase binding2 = this.binding;
    return  binding2.getRoot();
  }

  @Override
  public void onClick(View view) {
    // Only a view whose id is btn_transfer is handled; any other view, or null, is ignored.
    if (view != null && view.getId() == R.id.btn_transfer) {
      LoginFormBase binding = this.binding;
      // thirdInput holds the account, secondInput the password and firstInput the amount; a null
      // Editable becomes an empty string so the blank check rejects it.
      AppCompatEditText appCompatEditText = binding.thirdInput;
      Editable editable = appCompatEditText.getText();
      String account = editable != null ? editable.toString() : "";
      LoginFormBase binding2 = this.binding;
      AppCompatEditText appCompatEditText3 = binding2.secondInput;
      Editable editable3 = appCompatEditText3.getText();
      String password = editable3 != null ? editable3.toString() : "";
      LoginFormBase binding3 = this.binding;
      AppCompatEditText appCompatEditText4 = binding3.firstInput;
      Editable editable4 = appCompatEditText4.getText();
      String amount = editable4 != null ? editable4.toString() : "";
      // If any field fails StringsKt.n, the user gets a toast and no dialog is shown.
      if (StringsKt.isBlank(account) || StringsKt.isBlank(password) || StringsKt.isBlank(amount)) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(requireContext(), R.string.all_fields_required, 0).show();
        return;
      }
      Context requireContext = requireContext();
      ThemeViewModel themeViewModel = this.themeViewModel;
      // getValue is null until the theme stream has a value, in which case a default theme is
      // resolved from the context instead.
      ThemeModel currentTheme = themeViewModel.themeState.getValue();
      ThemeModel themeModel = currentTheme == null
          ? ThemeModel.Companion.resolveDefault(ThemeModel.Companion, requireContext(), null, null, 6)
          : currentTheme;
      String string = requireContext().getString(R.string.confirm);
      String string2 = requireContext().getString(R.string.transfer_confirm_message);
      Double d2 = AppHelpersKt.parseDoubleOrZero( amount);
      // The values go in as the number then the account, so the template must take them in that
      // order; for amount "12.5" and account "A1" it receives 12.5 and "A1".
      String message = String.format(string2, Arrays.copyOf(new Object[]{d2, account}, 2));
      String string4 = requireContext().getString(R.string.accept);
      String string5 = requireContext().getString(R.string.cancel);
      // The raw amount text is passed on and parsed again in onAccept, not the d2 value computed
      // above.
      TransferConfirmListener TransferConfirmListener2 = new TransferConfirmListener(this, account, password, amount);
      // Only the dialog is shown here; the transfer starts from the listener's onAccept.
      new CheckBoxDialog(requireContext, themeModel, string, message, string4, string5, TransferConfirmListener2).show();
      return;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Context requireContext = requireContext();
    // The HUD must exist before the loading observer below can fire, since that observer shows and
    // dismisses this field.
    this.dialog = AppHelpersKt.createProgressHud(requireContext);
    androidx.fragment.app.FragmentActivity activity = requireActivity();
    // Using the activity's store and default factory gives every fragment of this activity the
    // same ThemeViewModel instance.
    ViewModelStore viewModelStore = activity.getViewModelStore();
    ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
    String canonicalName = ThemeViewModel.class.getCanonicalName();
    if (canonicalName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // Theme view model is shared with the activity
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
    this.themeViewModel = (ThemeViewModel) model;
    ThemeViewModel themeViewModel = this.themeViewModel;
    LiveData liveData = themeViewModel.themeState;
    LiveData liveData2 = liveData;
    // Type 0 handles theme changes; each observer is bound to the view lifecycle owner so it is
    // removed when the view is destroyed and registered afresh when it is recreated, never twice.
    TransferObserver transferObserver = new TransferObserver(0, this);
    Observer transferObserver2 = (Observer) transferObserver;
    LifecycleOwner l_2 = getViewLifecycleOwner();
    liveData2.observe(l_2, (Observer) transferObserver2);
    ElvetixViewModel elvetixViewModel = this.viewModel;
    SingleLiveEvent singleLiveEvent = elvetixViewModel.messageData;
    SingleLiveEvent singleLiveEvent2 = singleLiveEvent;
    // Type 1 shows messages from the view model's message event.
    TransferObserver transferObserver5 = new TransferObserver(1, this);
    Observer transferObserver6 = (Observer) transferObserver5;
    LifecycleOwner l_22 = getViewLifecycleOwner();
    singleLiveEvent2.observe(l_22,(Observer) transferObserver6);
    ElvetixViewModel elvetixViewModel2 = this.viewModel;
    LiveData liveData3 = elvetixViewModel2.loadingState;
    LiveData liveData4 = liveData3;
    // Type 2 shows or hides the progress HUD as the loading state changes.
    TransferObserver transferObserver7 = new TransferObserver(2, this);
    Observer transferObserver8 = (Observer) transferObserver7;
    LifecycleOwner l_23 = getViewLifecycleOwner();
    liveData4.observe(l_23, (Observer) transferObserver8);
    ElvetixViewModel elvetixViewModel3 = this.viewModel;
    SingleLiveEvent singleLiveEvent3 = elvetixViewModel3.resultData;
    SingleLiveEvent singleLiveEvent4 = singleLiveEvent3;
    // Type 3 reacts to a finished transfer by toasting and clearing the form.
    TransferObserver transferObserver9 = new TransferObserver(3, this);
    Observer transferObserver10 = (Observer)transferObserver9;
    LifecycleOwner l_24 = getViewLifecycleOwner();
    singleLiveEvent4.observe(l_24, (Observer) transferObserver10);
    LoginFormBase binding = this.binding;
    // The fragment is the click listener, so onClick receives this button's clicks.
    binding.submitButton.setOnClickListener(this);
  }

  @Override
  public void onDestroyView() {
    // dialog is still null if the view was destroyed before onViewCreated ran.
    if (dialog != null) {
      // Dismissing here keeps the HUD from outliving the view it was shown over.
      dialog.dismiss();
    }
    super.onDestroyView();
  }

  /**
   * Static accessor through which TransferObserver reaches the binding.
   */
  public static final LoginFormBase getBinding(TransferFragment fragment) {
    LoginFormBase binding1 = fragment.binding;
    return binding1;
  }
}
