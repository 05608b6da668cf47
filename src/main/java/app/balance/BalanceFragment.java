/*
 * Shows the account's balances in a swipe-to-refresh list. onCreateView inflates the binding,
 * shows the refresh spinner at once and links theme changes to the binding's colour scheme. It
 * then subscribes three BalanceObserver instances to the activity-scoped MiCubacelViewModel's
 * loading, error and account data. A swipe asks the view model to fetch the account again, and the
 * results come back through those same observers. findCachedView stores findViewById results in
 * viewCache, which is emptied when the view is destroyed.
 */
package app.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.ListBinding;
import app.errors.LicenceChecker;
import app.model.ThemeModel;
import app.viewmodel.MiCubacelViewModel;

import cu.jaco.datamax.R;

import java.util.GregorianCalendar;
import java.util.HashMap;

public final class BalanceFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Maps view id to the found View; created lazily by findCachedView and emptied by
     * onDestroyView and clearViewCache.
     */
    public HashMap viewCache;
    /**
     * BalanceObserver reads this for the list's colour scheme.
     */
    public ThemeViewModel themeViewModel;
    /**
     * BalanceObserver reads this to clear errors after showing them.
     */
    public MiCubacelViewModel cubacelModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListBinding binding = ListBinding.inflate(inflater, container, false);
        GregorianCalendar expiryDate = LicenceChecker.expiryDate;
        // Shows the spinner before any loading value arrives, so the list looks busy from the
        // first frame.
        binding.setRefreshing(true);

        // Scoped to the activity, so this fragment shares the instance with anything else in that
        // activity.
        themeViewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                ThemeModel it = (ThemeModel) obj;
                // Uses the LiveData's current value rather than the callback argument; both hold
                // the same theme here.
                binding.setColorScheme(themeViewModel.themeState.getValue());
            }
        });
        cubacelModel = new ViewModelProvider(requireActivity(), new MiCubacelViewModel.ViewModelFactory(requireContext())).get(MiCubacelViewModel.class);
        // The id picks BalanceObserver's branch: 0 drives the spinner, 1 shows errors and 2 fills
        // the list.
        cubacelModel.getLoading().observe(getViewLifecycleOwner(), new BalanceObserver<>(0, this));
        cubacelModel.getError().observe(getViewLifecycleOwner(), new BalanceObserver<>(1, this));
        cubacelModel.getAccount().observe(getViewLifecycleOwner(), new BalanceObserver<>(2, this));

        // Looked up on the binding root directly, because findCachedView relies on getView(),
        // which stays null until onCreateView returns.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) binding.getRoot().findViewById(R.id.refreshSaldo);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Starts a reload; the new data and loading state arrive through the observers
                // registered above.
                cubacelModel.getAccount(requireContext());
            }
        });
        return binding.getRoot();
    }

    /**
     * Returns null when the fragment has no view. A null lookup result is stored as well, but it
     * reads back as a miss, so it is retried on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views that belong to the destroyed hierarchy, so a recreated view never gets stale
        // references.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.saldo;
    }
}
