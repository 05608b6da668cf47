/*
 * Shows the balance list in a swipe-to-refresh screen. onCreate obtains the three view models, and
 * onCreateView inflates the layout and binds the fragment-scoped one. onViewCreated wires five
 * SaldoObserver instances to theme, loading, error, account and screen state, all tied to the view
 * lifecycle. Account data flows from MiCubacelViewModel into SaldoViewModel's state, whose changes
 * rebuild the recycler adapter, and a swipe asks MiCubacelViewModel to reload the account.
 * onCreate must run before the other callbacks, or they throw uninitialized-property exceptions.
 */
package app.balance.saldo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.RefreshFrameBinding;
import app.viewmodel.MiCubacelViewModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

/**
 * This fragment's own SaldoViewModel comes from this fragment. ThemeViewModel and
 * MiCubacelViewModel come from requireActivity(), so they are shared beyond this fragment.
 */
public final class SaldoFragment extends BaseFragment {
    public static final int ITEM_COUNT = 0;
    /**
     * Maps view ids to views already found. SaldoObserver creates it on the first loaded state, so
     * it stays null until then.
     */
    public HashMap viewCache;
    public SaldoViewModel viewModel;
    public ThemeViewModel themeViewModel;
    public MiCubacelViewModel cubacelModel;
    /**
     * Set in onCreateView; observers that read it before then throw an uninitialized-property
     * exception.
     */
    public RefreshFrameBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes for as long as this fragment's view model store lives.
        ViewModel viewModelBase = new ViewModelProvider(this).get(SaldoViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelBase, "ViewModelProvider(this).\u2026nceViewModel::class.java)");
        this.viewModel = (SaldoViewModel) viewModelBase;

        FragmentActivity activity = requireActivity();
        ViewModel themeBase = new ViewModelProvider(activity).get(ThemeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(themeBase, "ViewModelProvider(requir\u2026emeViewModel::class.java)");
        this.themeViewModel = (ThemeViewModel) themeBase;

        ViewModelStoreOwner owner = requireActivity();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The factory receives the context and is only called when the activity store holds no
        // fitting instance.
        ViewModelProvider.Factory factory = new MiCubacelViewModel.ViewModelFactory(context);
        ViewModelStore store = owner.getViewModelStore();

        // The key repeats the default key format ViewModelProvider uses, prefix plus canonical
        // name. An instance created elsewhere with a plain ViewModelProvider(activity).get is
        // therefore found here too.
        String canonicalName = MiCubacelViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            // Local and anonymous classes have no canonical name, so no stable key can be built
            // for them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<MiCubacelViewModel> modelClass = MiCubacelViewModel.class;

        String name1 = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.get(name1);

        // Reuse the stored view model, otherwise create and store a new one
        if (modelClass.isInstance(viewModel)) {
            // When an instance is reused, a factory that supports requery is given it to update;
            // other factories are skipped.
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            // Reached on the first request in this activity; later fragments of the same activity
            // take the branch above.
            viewModel = factory.create(MiCubacelViewModel.class);
            // A value stored under the key that is not a MiCubacelViewModel gets replaced, and put
            // clears it before it is dropped.
            store.put(name1, viewModel);
        }

        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026celViewModel::class.java)");
        this.cubacelModel = (MiCubacelViewModel) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }

        int defaultId = RefreshFrameBinding.DEFAULT_VALUE;
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        RefreshFrameBinding binding = (RefreshFrameBinding) DataBindingUtil.inflate(inflater, R.layout.new_fragment_saldo, container, false);
        // With the view lifecycle owner, the layout's LiveData bindings stop updating once the
        // view is destroyed, even while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SaldoViewModel saldoViewModel = this.viewModel;
        // viewModel is set in onCreate, which the framework calls before onCreateView; if it is
        // still missing, an uninitialized-property exception is thrown instead.
        if (saldoViewModel != null) {
            binding.setItemsViewModel(saldoViewModel);
            Intrinsics.checkNotNullExpressionValue(binding, "NewFragmentSaldoBinding.\u2026gment.viewModel\n        }");
            this.binding = binding;
            RefreshFrameBinding binding2 = this.binding;
            if (binding2 != null) {
                return binding2.getRoot();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onDestroyView() {
        HashMap hashMap;
        super.onDestroyView();

        hashMap = this.viewCache;

        if (hashMap != null) {
            // Drops the cached recycler so that a recreated view is looked up again instead of the
            // destroyed one being reused.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // All observers use the view lifecycle owner. They are removed when the view is destroyed
        // and added again when it is recreated, so registrations do not pile up.
        ThemeViewModel themeViewModel2 = this.themeViewModel;
        if (themeViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
            throw null;
        }

        LiveData state = themeViewModel2.themeState;
        LifecycleOwner h = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(h, "viewLifecycleOwner");
        // Type 0 recolours the layout whenever the shared theme changes.
        state.observe(h, new SaldoObserver(0, this));
        MiCubacelViewModel miCubacelViewModel = this.cubacelModel;
        if (miCubacelViewModel != null) {
            LiveData state2 = miCubacelViewModel.getLoading();
            LifecycleOwner h2 = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(h2, "viewLifecycleOwner");
            // Type 1 drives the refresh spinner from the loading flag.
            state2.observe(h2, new SaldoObserver(1, this));
            MiCubacelViewModel miCubacelViewModel2 = this.cubacelModel;

            if (miCubacelViewModel2 != null) {
                LiveData state3 = miCubacelViewModel2.getError();
                LifecycleOwner h3 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(h3, "viewLifecycleOwner");
                // Type 2 toasts each error and then asks the view model to clear it.
                state3.observe(h3, new SaldoObserver(2, this));
                MiCubacelViewModel miCubacelViewModel3 = this.cubacelModel;

                if (miCubacelViewModel3 != null) {
                    LiveData state4 = miCubacelViewModel3.getAccount();
                    LifecycleOwner h4 = getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(h4, "viewLifecycleOwner");
                    SaldoViewModel saldoViewModel = this.viewModel;
                    if (saldoViewModel != null) {
                        // This observer's target is the view model, not the fragment: it turns
                        // account data into the state that the type 4 observer renders.
                        state4.observe(h4, new SaldoObserver(3, saldoViewModel));
                        RefreshFrameBinding refreshFrameBinding = this.binding;
                        if (refreshFrameBinding != null) {
                            // A swipe requests a fresh account load; the spinner then follows the
                            // loading stream, and the result returns through the account observer.
                            refreshFrameBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public final void onRefresh() {
                                    SaldoFragment fragment = SaldoFragment.this;
                                    MiCubacelViewModel model = fragment.cubacelModel;
                                    if (model == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("cubacelModel");
                                        throw null;
                                    }
                                    // requireContext throws if the fragment is no longer attached
                                    // when the swipe arrives.
                                    model.getAccount(fragment.requireContext());
                                }
                            });
                            SaldoViewModel saldoViewModel2 = this.viewModel;
                            if (saldoViewModel2 != null) {
                                LiveData state5 = saldoViewModel2.state;
                                LifecycleOwner h5 = getViewLifecycleOwner();
                                Intrinsics.checkNotNullExpressionValue(h5, "viewLifecycleOwner");
                                // Registered last. Since state always holds a value, starting with
                                // IdleState, the current one is delivered as soon as the view
                                // becomes active.
                                state5.observe(h5, new SaldoObserver(4, this));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("cubacelModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cubacelModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cubacelModel");
        throw null;
    }

    @Override
    public void clearViewCache() {
        // Only the entries are removed; the map is kept for the next lookup.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getTitleRes() {
        // The screen title used by the base fragment.
        return R.string.saldo;
    }
}
