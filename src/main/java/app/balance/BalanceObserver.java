/*
 * One Observer class serves all three of BalanceFragment's LiveData streams, and the id given at
 * construction picks what each instance does. Id 0 sets the refresh spinner. Id 1 shows an error
 * toast and then clears the error in the view model. Id 2 builds a ProductAdapter from the
 * account's saldos and puts it on the recycler. The fragment is held as Object and cast to
 * BalanceFragment on every call, so any other fragment type fails with ClassCastException.
 */
package app.balance;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ProductAdapter;
import app.balance2.BalanceItems;
import app.data.model.AccountModel;
import app.data.model.Saldo;
import app.model.PlanItem;
import app.model.ThemeModel;
import app.util.AppHelpersKt;

import cu.jaco.datamax.R;

import java.util.ArrayList;

public final class BalanceObserver<T> implements Observer<T> {
    public final Object fragment;
    public final int id;

    public BalanceObserver(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        switch (id) {
            case 0: {
                // Unboxing throws if the loading LiveData ever emits null.
                boolean isLoading = ((Boolean) t).booleanValue();
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ((BalanceFragment) fragment).findCachedView(R.id.refreshSaldo);
                refreshLayout.setRefreshing(isLoading);
                return;
            }
            case 1: {
                String error = (String) t;
                Context requireContext = ((BalanceFragment) fragment).requireContext();
                AppHelpersKt.showErrorToast(requireContext, error);
                ((BalanceFragment) fragment).cubacelModel.clearError();
                return;
            }
            case 2: {
                AccountModel account = (AccountModel) t;
                // A null account leaves the current list and adapter as they are.
                if (account != null) {
                    BalanceFragment balanceFragment = (BalanceFragment) fragment;

                    int mode = BalanceFragment.DEFAULT_MODE;
                    Context requireContext = balanceFragment.requireContext();
                    ArrayList<Saldo> saldos = account.saldos;

                    // BalanceItems turns the raw saldos into display rows using the context.
                    ArrayList<PlanItem> items = new BalanceItems(requireContext, saldos).items;
                    ThemeModel localScheme = balanceFragment.themeViewModel.themeState.getValue();
                    // The theme LiveData may have no value yet, so the scheme is resolved straight
                    // from the context with both optional arguments null.
                    if (localScheme == null) {
                        Context requireContext2 = balanceFragment.requireContext();
                        localScheme = ThemeModel.Companion.resolve(requireContext2, null, null);
                    }

                    ProductAdapter adapter = new ProductAdapter(localScheme, items, null);
                    RecyclerView recycler = (RecyclerView) balanceFragment.findCachedView(R.id.recycler);
                    recycler.setAdapter(adapter);
                }
                return;
            }
        }
        // Reached only for an id other than 0, 1 or 2, and throws a NullPointerException.
        throw null;
    }
}
