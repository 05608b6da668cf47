/*
 * Shows the portal home entries in a swipe-to-refresh list and hosts the account menu. Entries
 * packed as JSON into the arguments by Factory.newInstance are decoded in onCreate; when the
 * arguments carry none, onCreate asks ElvetixViewModel to refresh and onViewCreated meanwhile
 * shows the cached HomeData from preferences. onCreateView must set binding before onViewCreated
 * registers the four ElvetixHomeObserver instances, since those observers reach the views through
 * getBinding and call back into updateAdapter and logout. Menu actions replace this screen:
 * recharge and transfer set pendingReload so onResume refreshes once on return, and logout wipes
 * the session and cached home data before swapping in PortalElvetixFragment.
 */
package app.elvetix.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.ToolbarRecyclerBinding;
import app.errors.LicenceChecker;
import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.ui.appbar.PortalElvetixFragment;
import app.elvetix.password.ElvetixPasswordFragment;
import app.ui.recharge.RechargeFragment;
import app.portal.settings.PortalPrefsFragment;
import app.transfer.TransferFragment;
import app.events.ElvetixViewModel;
import app.parse.HomeParser;
import app.settings.PortalPreferences;

import com.google.gson.Gson;
import common.util.text.outline.Helper;
import com.google.gson.annotations.SerializedName;

import cu.jaco.datamax.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ElvetixHomeFragment extends PortalPrefsFragment {

    /**
     * Shared factory; callers build the fragment through newInstance so the entry list arrives in
     * the arguments.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Can be created by the theme observer over an empty list before any data arrives;
     * updateAdapter reuses an existing instance instead of building a second one.
     */
    public ElvetixHomeAdapter adapter;
    /**
     * Set in onCreateView; getBinding and updateAdapter throw while it is still null.
     */
    public ToolbarRecyclerBinding binding;
    /**
     * Null until onCreate decodes the arguments or onViewCreated loads the cache, and non-null
     * from onViewCreated on; after updateAdapter the adapter holds this same list object.
     */
    public ArrayList<HomeParser.HomeEntry> data;
    /**
     * Set before leaving for a recharge or transfer screen; onResume clears it and refreshes, so
     * returning from those screens triggers exactly one reload.
     */
    public boolean pendingReload;

    /**
     * Kept in this fragment's own ViewModelStore, so it outlives configuration changes but not the
     * fragment itself.
     */
    public ElvetixViewModel viewModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);

        Context context = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        // The model is built by ElvetixViewModel's own factory, which takes the context, instead
        // of the default factory.
        ViewModelProvider.Factory factory = new ElvetixViewModel.ViewModelFactory(context);
        ViewModelStore store = getViewModelStore();
        String canonicalName = ElvetixViewModel.class.getCanonicalName();
        // getCanonicalName returns null only for local and anonymous classes, which cannot give a
        // stable store key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix plus the canonical name, so every lookup of ElvetixViewModel
        // in this fragment's store hits the same entry.
        String str = Helper.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        Class<ElvetixViewModel> cls = ElvetixViewModel.class;

        // Same lookup as ViewModelProvider.get: reuse the stored model or create and store a new one
        ViewModel model = store.get(str);
        if (cls.isInstance(model)) {
            // A reused model is passed to onRequery when the factory supports it, as the library
            // does; otherwise the stored model is returned untouched.
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory.create(ElvetixViewModel.class);
            store.put(str, model);
        }
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(\n     \u2026utaViewModel::class.java)");
        ElvetixViewModel created = (ElvetixViewModel) model;



        viewModel = created;
        // A missing arguments bundle or a missing ARG_DATA leaves dataHolder blank. Factory
        // produces exactly that for an empty list, because it then omits the key.
        Bundle data2 = getArguments();
        String dataHolder = "";
        if (data2 != null) {
            String dataString = data2.getString("ARG_DATA");
            if (dataString != null) {
                dataHolder = dataString;
            }
        }
        // No packed entries means nothing to show yet, so a refresh is requested now; data stays
        // null so that onViewCreated fills it from the cache meanwhile.
        if (StringsKt.isBlank(dataHolder)) {
            ElvetixViewModel this_ = this.viewModel;
            if (this_ == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ElvetixViewModel.refreshDefault(this_, 0, 1);
        } else {

            // Packed entries are decoded through Holder and no refresh is started; onViewCreated
            // then skips the cache because data is already set.
            data = new Gson().fromJson(dataHolder, Holder.class).data;

        }
    }

    /**
     * Runs because of setHasOptionsMenu in onCreate; null arguments fail the Kotlin parameter
     * check and throw.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu,final MenuInflater menuInflater) {
        if (menu == null) {
            Intrinsics.checkNotNullParameter(null, "menu");
            throw null;
        }
        if (menuInflater == null) {
            Intrinsics.checkNotNullParameter(null, "menuInflater");
            throw null;
        }

        // The menu depends on the cached elvetixHogar flag. With no cached home data, for example
        // after logout, the plain portal menu is used.
        HomeParser.HomeData homeData = this.getPreferences().getPortalElvetixHome();
        if (homeData != null && homeData.elvetixHogar) {
            menuInflater.inflate(R.menu.portal_elvetix_hogar_menu, menu);
        } else {
            menuInflater.inflate(R.menu.portal_elvetix_menu, menu);
        }


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }

        LayoutInflater v_layInf = getLayoutInflater();


        int bindingFlag = ToolbarRecyclerBinding.layoutResId;
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Inflates with the fragment's own layout inflater rather than the parameter, and with
        // attachToRoot false since the fragment manager attaches the returned view.
        ToolbarRecyclerBinding viewDataBinding = (ToolbarRecyclerBinding) DataBindingUtil.inflate(v_layInf, R.layout.fragment_elvetix_home, viewGroup, false);

        // Ties binding-driven LiveData updates to the view's lifecycle, so they stop when the view
        // is destroyed even though the fragment lives on.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "FragmentNautaHomeBinding…utaHomeFragment\n        }");
        this.binding = viewDataBinding;
        Toolbar toolbar = viewDataBinding.toolbar;
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "binding.toolbar");
        BaseFragment.setupToolbar$default(this, toolbar, 0, 2, null);
        ToolbarRecyclerBinding homeBinding = this.binding;
        if (homeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return homeBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: tapping recharge sets the flag and replaces this screen. When the user comes
        // back, this branch clears the flag and refreshes once, and later resumes with the flag
        // false do nothing.
        if (this.pendingReload) {
            this.pendingReload = false;
            ElvetixViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ElvetixViewModel.refreshDefault(viewModel, 0, 1);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // ThemeViewModel comes from the activity's store, so every fragment of that activity that
        // looks it up the same way observes the same instance.
        FragmentActivity requireActivity = requireActivity();
        ViewModelStore store = requireActivity.getViewModelStore();
        ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
        String canonicalName = ThemeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String str = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        Class<ThemeViewModel> cls;
        cls = ThemeViewModel.class;
        // Shares the activity's theme model, same lookup as ViewModelProvider.get
        ViewModel model = store.get(str);
        if (cls.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory.create(ThemeViewModel.class);
            store.put(str, model);
        }
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(\n     \u2026emeViewModel::class.java)");
        ThemeViewModel viewModel = (ThemeViewModel) model;
        // Data is null here only when onCreate found no packed entries. The cached HomeData fills
        // it, and a missing cache or a missing list falls back to an empty list, so data is
        // non-null from here on.
        if (data == null) {

            HomeParser.HomeData data2 = this.getPreferences().getPortalElvetixHome();
            ArrayList<HomeParser.HomeEntry> data_lis;
            if (data2 == null || (data_lis = data2.data) == null) {
                data_lis = new ArrayList<>();
            }
            this.data = data_lis;
        }

        // With an empty list the recycler gets no adapter here; it gets one when a result carrying
        // a home page reaches the result observer, which calls updateAdapter.
        if (data != null && !data.isEmpty()) {

            this.updateAdapter();
        }
        // All four observers use the view lifecycle owner, so they are removed when the view is
        // destroyed, and a recreated view registers fresh ones without duplicates.
        viewModel.themeState.observe(getViewLifecycleOwner(), new ElvetixHomeObserver<>(0, this));
        ElvetixViewModel viewModel5 = this.viewModel;
        if (viewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(owner, "viewLifecycleOwner");
        viewModel5.loadingState.observe(owner, new ElvetixHomeObserver<>(1, this));
        ElvetixViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LifecycleOwner owner2 = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(owner2, "viewLifecycleOwner");
        viewModel2.resultData.observe(owner2, new ElvetixHomeObserver<>(2, this));
        ElvetixViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LifecycleOwner owner3 = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(owner3, "viewLifecycleOwner");
        viewModel3.messageData.observe(owner3, new ElvetixHomeObserver<>(3, this));
        ToolbarRecyclerBinding elvetixBinding = this.binding;
        if (elvetixBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A swipe requests the same refresh as onCreate; the loading observer then sets the
        // spinner from the view model's loading flag.
        elvetixBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override 
            public final void onRefresh() {
                ElvetixViewModel viewModel = ElvetixHomeFragment.this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ElvetixViewModel.refreshDefault(viewModel, 0, 1);
            }
        });
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds ElvetixHomeFragment instances with their entry list packed into arguments.
     */
    public static final class Factory {


        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Example: a list of two entries is stored under ARG_DATA as the JSON of a Holder whose
         * data field holds both entries. An empty list stores no ARG_DATA, so onCreate refreshes
         * instead, and a null list fails the Kotlin parameter check.
         */
        public final ElvetixHomeFragment newInstance(ArrayList<HomeParser.HomeEntry> arrayList) {
            if (arrayList != null) {
                ElvetixHomeFragment elvetixFragment = new ElvetixHomeFragment();
                Bundle args = new Bundle();
                if (!arrayList.isEmpty()) {
                    args.putString("ARG_DATA", new Gson().toJson(new Holder(arrayList)));
                }
                elvetixFragment.setArguments(args);
                return elvetixFragment;
            }
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    /**
     * Wraps the list so Gson writes and reads it under the data key; the field's generic type lets
     * Gson rebuild the elements as HomeParser.HomeEntry.
     */
    public static final class Holder {
        @SerializedName("data")
        public final ArrayList<HomeParser.HomeEntry> data;

        public Holder(ArrayList<HomeParser.HomeEntry> arrayList) {
            this.data = arrayList;
        }

        /**
         * Two holders are equal when they are the same object or their lists are equal element by
         * element, with two null lists counting as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Holder) {
                    Holder holder = (Holder) obj;
                    if (!Intrinsics.areEqual(this.data, holder.data)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals: a null list hashes to 0, otherwise the list's own hash is used.
            ArrayList<HomeParser.HomeEntry> arrayList = this.data;
            if (arrayList != null) {
                return arrayList.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = Helper.builderOf("Holder(data=");
            sb.append(this.data);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Static accessor for ElvetixHomeObserver. It throws if called before onCreateView has set the
     * binding.
     */
    public static final ToolbarRecyclerBinding getBinding(ElvetixHomeFragment elvetixHomeFragment) {
        ToolbarRecyclerBinding homeBinding = elvetixHomeFragment.binding;
        if (homeBinding != null) {
            return homeBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * The first call creates the adapter over data; later calls point the existing adapter at the
     * current data and notify it. For instance, if the theme observer already made an adapter over
     * an empty list, the second path swaps in the real list. Both paths then attach the adapter to
     * the recycler, so this needs binding from onCreateView and non-null data, or it throws.
     */
    public final void updateAdapter() {
        ElvetixHomeAdapter adapter = this.adapter;
        if (adapter == null) {

            ArrayList<HomeParser.HomeEntry> items = this.data;
            if (items != null) {
                this.adapter = new ElvetixHomeAdapter(items);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
        } else {
            ArrayList<HomeParser.HomeEntry> items2 = this.data;
            if (items2 != null) {
                adapter.items = items2;
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
        }
        ToolbarRecyclerBinding binding2 = this.binding;
        if (binding2 != null) {
            RecyclerView recyclerView = binding2.recycler;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recycler");
            ElvetixHomeAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                recyclerView.setAdapter(adapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.portal_elvetix;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        // Handled items return true; any other id returns false so other handlers can take it.
        switch (menuItem.getItemId()) {
            case R.id.action_logout:
                logout();
                return true;
            case R.id.action_password_email: {
                GregorianCalendar expiry = LicenceChecker.expiryDate;
                // Both password items open the same fragment, passing the EMAIL or INTERNET type
                // as its Gson JSON under ARG_TYPE.
                ElvetixPasswordFragment.PasswordType type = ElvetixPasswordFragment.PasswordType.EMAIL;
                Fragment fragment = new ElvetixPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ARG_TYPE", new Gson().toJson(type));
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                return true;
            }
            case R.id.action_password_elvetix: {
                GregorianCalendar expiry = LicenceChecker.expiryDate;
                ElvetixPasswordFragment.PasswordType type = ElvetixPasswordFragment.PasswordType.INTERNET;
                Fragment fragment = new ElvetixPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ARG_TYPE", new Gson().toJson(type));
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                return true;
            }
            case R.id.action_recharge: {
                GregorianCalendar expiry = LicenceChecker.expiryDate;

                // Set before the replace so this screen refreshes once when it resumes after the
                // recharge screen.
                this.pendingReload = true;

                replaceFragment(new RechargeFragment());
                return true;
            }
            case R.id.action_transfer: {
                GregorianCalendar expiry = LicenceChecker.expiryDate;

                this.pendingReload = true;

                replaceFragment(new TransferFragment());
                return true;
            }
            case R.id.action_transfer_elvetix: {
                GregorianCalendar expiry = LicenceChecker.expiryDate;

                this.pendingReload = true;

                // This transfer screen is a different class from the one behind action_transfer,
                // though both set pendingReload the same way.
                replaceFragment(new app.ui.transfer.TransferFragment());
                return true;
            }
            default:
                return false;
        }
    }

    public final void logout() {
        Context context = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");

        // The cookie preferences are created on first use
        PortalPreferences current = PortalPreferences.instance;
        // The PortalPreferences singleton is created on demand. Its prefs come from the private
        // "portal.elvetix.cookies.prefs" file, since mode 0 is Context.MODE_PRIVATE.
        if (current == null) {
            PortalPreferences created = new PortalPreferences();
            PortalPreferences.instance = created;
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("portal.elvetix.cookies.prefs", 0);
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }

        PortalPreferences instance = PortalPreferences.instance;
        if (instance == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        // Resets the portal session: both stored times, the cookie map and the security string.
        instance.setSecurityTime(0L);
        instance.setLoginTime(0L);
        instance.setCookies(new HashMap<>());
        instance.setSecurity("");

        // Dropping the cached home data makes the next menu build use the plain portal menu and
        // leaves no cache for the next home screen to show.
        this.getPreferences().setPortalElvetixHome(null);

        // The parent fragment manager swaps the portal fragment into the container, tagged by its
        // class name; commit schedules the change rather than running it at once.
        FragmentManager supportFragmentManager = this.getParentFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, new PortalElvetixFragment(), PortalElvetixFragment.class.getName());
        transaction.commit();
    }
}
