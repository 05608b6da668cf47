/*
 * Feeds the four LiveData streams of ElvetixHomeFragment into its views, with the index chosen at
 * construction selecting the branch. Theme values restyle the binding, toolbar and action bar,
 * then go to the adapter; loading values drive the refresh spinner; results either log out or
 * replace the fragment's data; messages become a short toast. Each branch needs the fragment's
 * view or context, so values must only arrive while the view exists, which registration with the
 * view lifecycle owner ensures.
 */
package app.elvetix.home;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.ToolbarRecyclerBinding;
import app.model.ThemeModel;
import app.base.BaseFragment;
import app.util.AppHelpersKt;
import app.error.StateException;
import app.events.ElvetixViewModel;
import app.parse.HomeParser;
import app.response.ResponseContainer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single observer type shared by all of ElvetixHomeFragment's LiveData. index picks the handler: 0
 * theme, 1 loading, 2 result, 3 message. fragment must be a ElvetixHomeFragment.
 */
public final class ElvetixHomeObserver<T> implements Observer<T> {
    /**
     * Fixed per instance; values other than 0 to 3 reach the default branch and throw.
     */
    public final int index;
    public final Object fragment;

    public ElvetixHomeObserver(int i, Object obj) {
        index = i;
        fragment = obj;
    }

    @Override
    public final void onChanged(T value) {
        switch (index) {
            case 0: {
                ThemeModel themeModel = (ThemeModel) value;
                ElvetixHomeFragment cnautahomefragment = (ElvetixHomeFragment) fragment;
                ElvetixHomeFragment.getBinding(cnautahomefragment).setTheme(themeModel);
                Toolbar toolbar = ElvetixHomeFragment.getBinding(cnautahomefragment).toolbar;
                Intrinsics.checkExpressionValueIsNotNull(toolbar, "binding.toolbar");
                BaseFragment.tintToolbarDefaults$default(cnautahomefragment, toolbar, themeModel.texts, false, 2, null);
                ((ElvetixHomeFragment) fragment).applyActionBarColor(themeModel.primary);
                // A theme can arrive before any data, so an adapter over an empty list is created
                // just to hold it. It is not attached to the recycler here; updateAdapter later
                // reuses it with the real list.
                if (cnautahomefragment.adapter == null) {
                    cnautahomefragment.adapter = new ElvetixHomeAdapter(new ArrayList<>());
                }
                ElvetixHomeAdapter adapter = ((ElvetixHomeFragment) fragment).adapter;
                if (adapter != null) {
                    // Cards bound after this use the new theme; cards already on screen keep their
                    // colors until they are bound again.
                    adapter.theme = themeModel;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 1: {
                final ElvetixViewModel.LoadingAction loadingAction = (ElvetixViewModel.LoadingAction) value;
                final ElvetixHomeFragment cnautahomeobserver = (ElvetixHomeFragment) this.fragment;
                {
                    final ToolbarRecyclerBinding binding = ElvetixHomeFragment.getBinding(cnautahomeobserver);
                    SwipeRefreshLayout refresh = binding.refresh;
                    Intrinsics.checkExpressionValueIsNotNull(refresh, "binding.refresh");
                    // The spinner shows exactly while the view model reports loading, which also
                    // ends a swipe-started refresh.
                    refresh.setRefreshing(loadingAction.loading);
                }
                return;
            }
            case 2: {
                ResponseContainer result = (ResponseContainer) value;
                // The error is compared as a string to the fully qualified StateException class
                // name; a match ends the session through logout instead of showing data.
                if (Intrinsics.areEqual(result.error, StateException.class.getName())) {
                    ElvetixHomeFragment.Factory companion = ElvetixHomeFragment.Companion;
                    ((ElvetixHomeFragment) fragment).logout();
                } else {
                    ElvetixHomeFragment cnautahomeobserver2 = (ElvetixHomeFragment) fragment;
                    // Example: if a cached list is showing and a result arrives without a home
                    // page, the list is kept. Had data been null, it would become an empty list
                    // and updateAdapter would still run.
                    if (cnautahomeobserver2.data == null || result.homePage != null) {
                        HomeParser homePage = result.homePage;
                        ArrayList<HomeParser.HomeEntry> arrayList = (homePage != null ? homePage.entries : null);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        cnautahomeobserver2.data = arrayList;
                        ((ElvetixHomeFragment) fragment).updateAdapter();
                    }
                }
                return;
            }
            case 3: {
                String message = (String) value;
                ElvetixHomeFragment cnautahomefragment2 = (ElvetixHomeFragment) fragment;
                Context requiredContext = cnautahomefragment2.requireContext();
                Context context2 = ((ElvetixHomeFragment) fragment).requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "requireContext()");
                // getErrorMessage turns the raw message into display text; duration 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(requiredContext, AppHelpersKt.getErrorMessage(context2, message), 0).show();
                return;

            }
            default:
                // Throwing null raises a NullPointerException for any unknown index.
                throw null;
        }
    }
}
