/*
 * One observer class serves five LiveData streams of the balance screen, chosen by a type code
 * fixed at construction. The target is the SaldoFragment for types 0, 1, 2 and 4 and the
 * SaldoViewModel for type 3. Theme changes recolour the binding, loading toggles the refresh
 * spinner, and errors show a toast and are cleared. Account data becomes a LoadedState, and each
 * state is drawn as recycler rows or a not-pro toolbar label. Types 3 and 4 form a chain: the view
 * model state that one sets is what the other draws.
 */
package app.balance.saldo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.balance2.BalanceItems;
import app.base.ThemeViewModel;
import app.data.model.AccountModel;
import app.data.model.Saldo;
import app.databinding.RefreshFrameBinding;
import app.errors.LicenceChecker;
import app.model.PlanItem;
import app.model.ThemeModel;
import app.util.AppHelpersKt;
import app.viewmodel.MiCubacelViewModel;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.lifecycle.Observer;

public final class SaldoObserver<T> implements Observer<T> {
    public final int type;
    /**
     * Cast again in each case, so a target of the wrong kind for its type fails with a
     * ClassCastException on the first value.
     */
    public final Object target;

    public SaldoObserver(int constant, Object object) {
        this.type = constant;
        this.target = object;
    }

    @Override
    public final void onChanged(T param) {
        switch (this.type) {
            case 0: {
                ThemeModel themeModel = (ThemeModel) param;
                SaldoFragment saldoFragment = (SaldoFragment) this.target;
                RefreshFrameBinding refreshFrameBinding = saldoFragment.binding;
                if (refreshFrameBinding != null) {
                    ThemeViewModel themeViewModel = saldoFragment.themeViewModel;
                    if (themeViewModel != null) {
                        // The colours are read from the theme view model's current value, which is
                        // the value being delivered when this stream fires.
                        refreshFrameBinding.setThemeColors(themeViewModel.themeState.getValue());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 1: {
                // Unboxing throws if the loading stream delivers null.
                boolean refreshing = ((Boolean) param).booleanValue();
                SaldoFragment saldoFragment2 = (SaldoFragment) this.target;
                RefreshFrameBinding refreshFrameBinding2 = saldoFragment2.binding;
                if (refreshFrameBinding2 != null) {
                    SwipeRefreshLayout refreshLayout = refreshFrameBinding2.refreshLayout;
                    Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshSaldo");
                    refreshLayout.setRefreshing(refreshing);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 2: {
                String str3 = (String) param;
                SaldoFragment saldoFragment3 = (SaldoFragment) this.target;
                Context requireContext = saldoFragment3.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                AppHelpersKt.showErrorToast(requireContext, str3);
                MiCubacelViewModel miCubacelViewModel = saldoFragment3.cubacelModel;
                if (miCubacelViewModel != null) {
                    miCubacelViewModel.clearError();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cubacelModel");
                    throw null;
                }
            }
            case 3: {
                AccountModel accountModel = (AccountModel) param;
                SaldoViewModel saldoViewModel = (SaldoViewModel) this.target;
                Objects.requireNonNull(saldoViewModel);
                GregorianCalendar expiryDate = LicenceChecker.expiryDate;
                ArrayList<Saldo> a2;
                // A null account and an account with a null saldos list both fall back to one
                // default entry.
                if (accountModel == null || (a2 = accountModel.saldos) == null) {
                    // Without an account show a zero balance
                    Saldo[] defaults = {new Saldo("saldo", "0.0 CUP", "")};
                    List<Saldo> listAdapter = java.util.Arrays.asList(defaults);
                    // Arrays.asList gives a fixed-size view, so it is wrapped in the ArrayList
                    // type that a2 holds.
                    a2 = new ArrayList<>(listAdapter);
                }
                // Setting the state triggers the type 4 observer, which rebuilds the list.
                // setValue needs the main thread, where LiveData calls this observer.
                saldoViewModel.state.setValue(new SaldoState.LoadedState(a2));
                return;
            }
            case 4: {
                SaldoState saldoState = (SaldoState) param;
                SaldoFragment saldoFragment5 = (SaldoFragment) this.target;
                int itemCount = SaldoFragment.ITEM_COUNT;
                Objects.requireNonNull(saldoFragment5);
                // IdleState is SaldoViewModel's starting value, so until an account arrives the
                // toolbar shows the not-pro icon and label. A null state matches neither branch
                // and changes nothing.
                if (saldoState instanceof SaldoState.IdleState) {
                    RefreshFrameBinding refreshFrameBinding3 = saldoFragment5.binding;
                    if (refreshFrameBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    refreshFrameBinding3.toolbarBar.iconView.setImageResource(R.drawable.ic_not_pro_balance);
                    RefreshFrameBinding refreshFrameBinding4 = saldoFragment5.binding;
                    if (refreshFrameBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    refreshFrameBinding4.toolbarBar.labelView.setText(R.string.must_be_pro);
                } else if (saldoState instanceof SaldoState.LoadedState) {
                    Context requireContext2 = saldoFragment5.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    List<Saldo> balance = ((SaldoState.LoadedState) saldoState).balance;
                    // A LoadedState holding a null list ends here with a not-null failure.
                    if (balance == null) {
                        Intrinsics.checkNotNullParameter(null, "saldo");
                        throw null;
                    }
                    // Copied so that BalanceItems gets its own list rather than the one the state
                    // holds.
                    ArrayList<Saldo> balanceCopy = new ArrayList<>(balance);
                    BalanceItems balanceItems = new BalanceItems(requireContext2, balanceCopy);
                    ThemeViewModel themeViewModel2 = saldoFragment5.themeViewModel;
                    if (themeViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("themeViewModel");
                        throw null;
                    }
                    ThemeModel themeModel = themeViewModel2.themeState.getValue();
                    // Falls back to a theme resolved from the context while the theme stream has
                    // no value yet.
                    if (themeModel == null) {
                        themeModel = ThemeModel.Companion.resolve(saldoFragment5.requireContext(), null, null);
                    }
                    List<PlanItem> items = balanceItems.items;
                    ArrayList<PlanItem> item = new ArrayList<PlanItem>();

                    // Keeps only data and header rows; any other PlanItem kinds from BalanceItems
                    // never reach the adapter.
                    for (PlanItem element : items) {
                        if (element instanceof PlanItem.DataItem || element instanceof PlanItem.HeaderItem) {
                            item.add(element);
                        }
                    }

                    ArrayList<PlanItem> itemsFiltered = item;
                    BalanceAdapter balanceAdapter = new BalanceAdapter(themeModel, itemsFiltered, null);
                    if (saldoFragment5.viewCache == null) {
                        saldoFragment5.viewCache = new HashMap();
                    }

                    // The recycler is looked up once and cached by id. The cache is cleared in
                    // clearViewCache, which onDestroyView calls.
                    View view = (View) saldoFragment5.viewCache.get(R.id.recycler);
                    // The view is only searched on a cache miss. If the fragment has no view yet,
                    // nothing is cached and the not-null check below fails.
                    if (view == null) {
                        View view2 = saldoFragment5.getView();
                        if (view2 != null) {
                            view = view2.findViewById(R.id.recycler);
                            saldoFragment5.viewCache.put(R.id.recycler, view);
                        }
                    }
                    RecyclerView recyclerView = (RecyclerView) view;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
                    // Each loaded state gets a new adapter, which replaces the previous adapter
                    // and its rows.
                    recyclerView.setAdapter(balanceAdapter);
                }
                return;
            }
            default:
                throw null;
        }
    }
}
