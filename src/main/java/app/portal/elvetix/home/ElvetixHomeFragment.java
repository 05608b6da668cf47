/*
 * Shows the portal account's home entries in a themed list and keeps them current. onCreate builds
 * the ElvetixViewModel and reads entries from the ARG_DATA JSON argument, or asks the model to
 * refresh when that is blank; onViewCreated falls back to the home data stored in preferences,
 * then attaches four HomeObserver instances to the theme, loading, result and message streams.
 * Results replace items and reach the PlanAdapter through showList, while a StateException result
 * triggers logout. Menu actions open password, recharge or transfer screens, and the last three
 * set shouldRefresh so onResume reloads once this fragment comes back.
 */
package app.portal.elvetix.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.databinding.ToolbarRecyclerBinding;
import app.errors.LicenceChecker;
import app.error.StateException;
import app.events.ElvetixViewModel;
import app.events.SingleLiveEvent;
import app.model.ThemeModel;
import app.elvetix.login.ElvetixLoginFragment;
import app.elvetix.password.ElvetixPasswordFragment;
import app.parse.HomeParser;
import app.portal.settings.PortalPrefsFragment;
import app.prefs.AppSettings;
import app.response.ResponseContainer;
import app.settings.PortalPreferences;
import app.transfer.TransferFragment;
import app.ui.appbar.PortalElvetixFragment;
import app.ui.recharge.RechargeFragment;
import app.util.AppHelpersKt;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import cu.jaco.datamax.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Home screen of the portal account. It lists the entries from the home page, reloads them through
 * ElvetixViewModel and sends menu actions to other screens.
 */
public final class ElvetixHomeFragment
  extends PortalPrefsFragment
{
  /**
   * Holds the create factory that packs a list into the ARG_DATA argument read by onCreate.
   */
  public static final ElvetixHomeFragment.Companion companion = new ElvetixHomeFragment.Companion((DefaultConstructorMarker)null);
  /**
   * Entries shown in the list; null until filled from arguments in onCreate, from preferences in
   * onViewCreated, or from a result; showList throws if it is still null.
   */
  public ArrayList<HomeParser.HomeEntry> items;
  /**
   * Created lazily by showList or by the theme observer and then reused, so later results only
   * swap its items.
   */
  public PlanAdapter adapter;
  /**
   * Set before leaving for recharge or transfer screens; onResume clears it and reloads once when
   * this fragment is resumed after them.
   */
  public boolean shouldRefresh;
  public ElvetixViewModel viewModel;
  public ToolbarRecyclerBinding binding;

  /**
   * Gives the nested HomeObserver access to the binding; throws the uninitialized-property
   * exception if called before onCreateView has set it.
   */
  public static final ToolbarRecyclerBinding access$getBinding$p(ElvetixHomeFragment fragment)
  {
    ToolbarRecyclerBinding current = fragment.binding;
    if (current == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    return current;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.portal_elvetix;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
    Context context = this.requireContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
    // The factory needs a Context, so the model is built here; it is scoped to this fragment, so
    // it outlives view recreation and configuration changes.
    ViewModelProvider.Factory factory = new ElvetixViewModel.ViewModelFactory(context);
    ElvetixViewModel model = new ViewModelProvider(this, factory).get(ElvetixViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(\n     \u2026utaViewModel::class.java)");
    this.viewModel = model;
    Bundle arguments = this.getArguments();
    // Starts empty so a missing bundle or a missing key both land in the blank branch below.
    String json = "";
    if (arguments != null)
    {
      String argument = arguments.getString("ARG_DATA");
      if (argument != null)
        json = argument;
    }
    // Non-blank JSON is a Holder written by Companion.create, so its entries are used directly;
    // otherwise a refresh is started. Because create skips empty lists, an empty list also ends up
    // in the refresh branch.
    if (!StringsKt.isBlank(json))
    {
      this.items = (new Gson()).fromJson(json, ElvetixHomeFragment.Holder.class).data;
    }
    else
    {
      ElvetixViewModel current = this.viewModel;
      if (current == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
      }
      // Same reload call as onResume and the swipe listener use, so every reload reports back
      // through resultData and loadingState.
      ElvetixViewModel.refreshDefault(current, 0, 1);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
  {
    if (menu == null) {
      Intrinsics.checkNotNullParameter(null, "menu");
      throw null;
    }
    if (menuInflater == null) {
      Intrinsics.checkNotNullParameter(null, "menuInflater");
      throw null;
    }
    // The choice reads the stored home data rather than items, so the menu follows what was last
    // saved in preferences.
    HomeParser.HomeData home = this.getPreferences().getPortalElvetixHome();
    // Accounts flagged elvetixHogar in the stored home data get their own menu. With no stored data
    // the plain menu is used.
    if (home != null && home.elvetixHogar)
      menuInflater.inflate(R.menu.portal_elvetix_hogar_menu, menu);
    else
      menuInflater.inflate(R.menu.portal_elvetix_menu, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(null, "inflater");
      throw null;
    }
    LayoutInflater layoutInflater = this.getLayoutInflater();
    // The binding is stored before anything reads it; every later access goes through a null check
    // that throws if onCreateView has not run.
    ToolbarRecyclerBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_elvetix_home, container, false);
    // Tied to the view lifecycle so bound live data stops updating once the view is destroyed.
    inflated.setLifecycleOwner(getViewLifecycleOwner());
    Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentElvetixHomeBinding…utaHomeFragment\n        }");
    this.binding = inflated;
    Toolbar toolbar = inflated.toolbar;
    Intrinsics.checkExpressionValueIsNotNull(toolbar, "binding.toolbar");
    // Hands the toolbar to the base class setup with its default options.
    BaseFragment.setupToolbar$default((BaseFragment)this, toolbar, 0, 2, (Object)null);
    ToolbarRecyclerBinding current = this.binding;
    if (current == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    return current.getRoot();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  /**
   * Left empty, so adapter and items survive view recreation and showList can reuse them for the
   * new view.
   */
  @Override
  public void clearViewCache()
  {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item == null) {
      Intrinsics.checkNotNullParameter(null, "item");
      throw null;
    }
    // Starts true; only the default branch reports the item as unhandled, leaving it for other
    // menu handlers.
    boolean handled = true;
    switch (item.getItemId())
    {
      case R.id.action_logout:
        this.logout();
        break;
      // Both password entries open the same screen; the PasswordType, serialized to JSON under
      // ARG_TYPE, tells it which type to handle.
      case R.id.action_password_email:
      {
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        ElvetixPasswordFragment.PasswordType type = ElvetixPasswordFragment.PasswordType.EMAIL;
        if (type == null)
        {
          Intrinsics.checkNotNullParameter(null, "type");
          throw null;
        }
        Fragment fragment = new ElvetixPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TYPE", (new Gson()).toJson(type));
        fragment.setArguments(bundle);
        this.replaceFragment(fragment);
        break;
      }
      case R.id.action_password_elvetix:
      {
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        ElvetixPasswordFragment.PasswordType type = ElvetixPasswordFragment.PasswordType.INTERNET;
        if (type == null)
        {
          Intrinsics.checkNotNullParameter(null, "type");
          throw null;
        }
        Fragment fragment = new ElvetixPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TYPE", (new Gson()).toJson(type));
        fragment.setArguments(bundle);
        this.replaceFragment(fragment);
        break;
      }
      // Recharge and both transfer actions set shouldRefresh before replacing this screen, so
      // onResume reloads the home entries on return.
      case R.id.action_recharge:
      {
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        this.shouldRefresh = true;
        this.replaceFragment(new RechargeFragment());
        break;
      }
      case R.id.action_transfer:
      {
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        this.shouldRefresh = true;
        this.replaceFragment(new TransferFragment());
        break;
      }
      case R.id.action_transfer_elvetix:
      {
        GregorianCalendar calendar = LicenceChecker.expiryDate;
        this.shouldRefresh = true;
        // Fully qualified because a different TransferFragment class is imported and used for
        // action_transfer.
        this.replaceFragment(new app.ui.transfer.TransferFragment());
        break;
      }
      default:
        handled = false;
        break;
    }
    return handled;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.shouldRefresh)
    {
      // Cleared before refreshing so one return triggers a single reload even if onResume runs
      // again before the result arrives.
      this.shouldRefresh = false;
      ElvetixViewModel current = this.viewModel;
      if (current == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
      }

      ElvetixViewModel.refreshDefault(current, 0, 1);
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    if (view == null) {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }

    // Scoped to the activity, so the theme state is shared with other screens of the same
    // activity.
    ThemeViewModel themeViewModel = new ViewModelProvider(this.requireActivity()).get(ThemeViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(themeViewModel, "ViewModelProvider(\n     …emeViewModel::class.java)");
    // items is still null when no ARG_DATA was given; the stored home data fills it, or an empty
    // list if none, so it is never null below.
    if (this.items == null)
    {
      HomeParser.HomeData home = this.getPreferences().getPortalElvetixHome();
      ArrayList<HomeParser.HomeEntry> data;
      if (home == null || (data = home.data) == null)
        data = new ArrayList<>();

      this.items = data;
    }

    // An empty list skips showList, so the recycler has no adapter attached until a result
    // arrives.
    ArrayList<HomeParser.HomeEntry> current = this.items;
    if (current != null && !current.isEmpty())
      this.showList();

    LiveData themeState = themeViewModel.themeState;
    LifecycleOwner themeOwner = this.getViewLifecycleOwner();
    Intrinsics.checkExpressionValueIsNotNull(themeOwner, "viewLifecycleOwner");
    // Observing with the view lifecycle owner drops these observers when the view is destroyed, so
    // a recreated view registers fresh ones without piling up duplicates.
    themeState.observe(themeOwner, new ElvetixHomeFragment.HomeObserver<>(0, this));

    ElvetixViewModel loadingModel = this.viewModel;
    if (loadingModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    LiveData loadingState = loadingModel.loadingState;
    LifecycleOwner loadingOwner = this.getViewLifecycleOwner();
    Intrinsics.checkExpressionValueIsNotNull(loadingOwner, "viewLifecycleOwner");
    loadingState.observe(loadingOwner, new ElvetixHomeFragment.HomeObserver<>(1, this));

    ElvetixViewModel resultModel = this.viewModel;
    if (resultModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }

    SingleLiveEvent resultData = resultModel.resultData;
    LifecycleOwner resultOwner = this.getViewLifecycleOwner();
    Intrinsics.checkExpressionValueIsNotNull(resultOwner, "viewLifecycleOwner");
    resultData.observe(resultOwner, new ElvetixHomeFragment.HomeObserver<>(2, this));

    ElvetixViewModel messageModel = this.viewModel;
    if (messageModel == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }

    SingleLiveEvent messageData = messageModel.messageData;
    LifecycleOwner messageOwner = this.getViewLifecycleOwner();
    Intrinsics.checkExpressionValueIsNotNull(messageOwner, "viewLifecycleOwner");
    messageData.observe(messageOwner, new ElvetixHomeFragment.HomeObserver<>(3, this));

    ToolbarRecyclerBinding currentBinding = this.binding;
    if (currentBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }

    // Pull-to-refresh starts the same reload; the loading observer then turns the spinner on and
    // off through setRefreshing.
    currentBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh()
      {
        ElvetixViewModel model = ElvetixHomeFragment.this.viewModel;
        if (model == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }

        ElvetixViewModel.refreshDefault(model, 0, 1);
      }
    });
  }

  /**
   * Builds the adapter on first use, otherwise swaps its list and calls notifyDataSetChanged so
   * every row rebinds; the adapter is attached to the recycler each time, which also attaches one
   * first created by the theme observer. Example: with 3 items and no adapter, a PlanAdapter over
   * those 3 is made and shown.
   */
  public final void showList()
  {
    PlanAdapter current = this.adapter;
    if (current == null)
    {
      ArrayList<HomeParser.HomeEntry> data = this.items;
      if (data == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
      }

      this.adapter = new PlanAdapter(data);
    }
    else
    {
      ArrayList<HomeParser.HomeEntry> data = this.items;
      if (data == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
      }

      current.items = data;
      current.notifyDataSetChanged();
    }

    ToolbarRecyclerBinding currentBinding = this.binding;
    if (currentBinding == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }

    RecyclerView recycler = currentBinding.recycler;
    Intrinsics.checkExpressionValueIsNotNull(recycler, "binding.recycler");
    PlanAdapter planAdapter = this.adapter;
    if (planAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }

    recycler.setAdapter(planAdapter);
  }

  /**
   * Ends the portal session and shows a login screen. PortalPreferences is a lazily created
   * singleton over the shared preferences file named below, and it is built here if nothing has
   * created it yet.
   */
  public final void logout()
  {
    Context context = this.requireContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
    if (PortalPreferences.instance == null)
    {
      PortalPreferences created = new PortalPreferences();
      PortalPreferences.instance = created;
      if (created.preferences == null)
      {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("portal.elvetix.cookies.prefs", 0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026       MODE\n            )");
        created.preferences = sharedPreferences;
      }

      if (created.preferences == null)
      {
        throw new IllegalStateException("Can't initialize with null context".toString());
      }
    }

    PortalPreferences preferences = PortalPreferences.instance;
    if (preferences == null)
    {
      throw new IllegalStateException("Can't get instance with null context".toString());
    }
    if (preferences == null)
    {
      Intrinsics.throwNpe();
      throw null;
    }

    // Zeroing both timestamps and emptying the cookies and security value drops the session;
    // clearing the stored home data keeps onViewCreated and the menu from reusing it.
    preferences.setSecurityTime(0L);
    preferences.setLoginTime(0L);
    preferences.setCookies(new HashMap<>());
    preferences.setSecurity("");
    this.getPreferences().setPortalElvetixHome(null);
    // The design setting picks which login screen replaces this one in R.id.container; each
    // replacement is tagged with its class name.
    if (AppSettings.INSTANCE.isNewDesigns())
    {
      this.getParentFragmentManager()
          .beginTransaction()
          .replace(R.id.container, new PortalElvetixFragment(), PortalElvetixFragment.class.getName())
          .commit();
    }
    else
    {
      this.getParentFragmentManager()
          .beginTransaction()
          .replace(R.id.container, new ElvetixLoginFragment(), ElvetixLoginFragment.class.getName())
          .commit();
    }
  }

  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker)
    {
    }

    /**
     * Serializes a non-empty list into ARG_DATA as a Holder that onCreate parses back; an empty
     * list leaves the bundle without that key, so the new fragment starts a refresh instead.
     */
    public final ElvetixHomeFragment create(ArrayList<HomeParser.HomeEntry> data)
    {
      if (data == null)
      {
        Intrinsics.checkNotNullParameter(null, "data");
        throw null;
      }
      ElvetixHomeFragment fragment = new ElvetixHomeFragment();
      Bundle bundle = new Bundle();
      if (!data.isEmpty())
      {
        bundle.putString("ARG_DATA", (new Gson()).toJson(new ElvetixHomeFragment.Holder(data)));
      }

      fragment.setArguments(bundle);
      return fragment;
    }
  }

  /**
   * Observer shared by the screen's live data, dispatching on id:
   * 0 theme, 1 loading state, 2 result, 3 message.
   */
  public static final class HomeObserver<T>
      implements Observer<T>
  {
    public final int id;
    public final Object owner;

    @Override
    public final void onChanged(T data) {
      int current = this.id;
      if (current != 0)
      {
        if (current != 1)
        {
          if (current != 2)
          {
            if (current != 3)
            {
              // Any id other than 0 to 3 throws a NullPointerException; onViewCreated only creates
              // observers with those four ids.
              throw null;
            }

            // The raw message is mapped through getErrorMessage and shown as a short toast, since
            // duration 0 is Toast.LENGTH_SHORT.
            String message = (String)data;
            Context toastContext = ((ElvetixHomeFragment)this.owner).requireContext();
            Context messageContext = ((ElvetixHomeFragment)this.owner).requireContext();
            Intrinsics.checkExpressionValueIsNotNull(messageContext, "requireContext()");
            Toast.makeText(toastContext, AppHelpersKt.getErrorMessage(messageContext, message), 0).show();
          }
          else
          {
            ResponseContainer response = (ResponseContainer)data;
            // A result whose error field equals StateException's class name ends the session
            // through logout instead of updating the list.
            if (Intrinsics.areEqual(response.error, StateException.class.getName()))
            {
              ElvetixHomeFragment fragment = (ElvetixHomeFragment)this.owner;
              ElvetixHomeFragment.Companion companion = ElvetixHomeFragment.companion;
              fragment.logout();
            }
            else
            {
              ElvetixHomeFragment fragment = (ElvetixHomeFragment)this.owner;
              // Items are replaced only when the result carries a home page or nothing was loaded
              // yet. Example: with 4 items and a null homePage nothing changes; with null items
              // and a null homePage, items becomes an empty list and showList shows no rows.
              if (fragment.items == null || response.homePage != null)
              {
                HomeParser homePage = response.homePage;
                ArrayList<HomeParser.HomeEntry> entries;
                if (homePage == null || (entries = homePage.entries) == null)
                  entries = new ArrayList<>();

                fragment.items = entries;
                ((ElvetixHomeFragment)this.owner).showList();
              }
            }
          }
        }
        else
        {
          // The loading flag switches the swipe spinner, whether the reload came from onCreate,
          // onResume or a pull.
          ElvetixViewModel.LoadingAction action = (ElvetixViewModel.LoadingAction)data;
          SwipeRefreshLayout refresh = ElvetixHomeFragment.access$getBinding$p((ElvetixHomeFragment)this.owner).refresh;
          Intrinsics.checkExpressionValueIsNotNull(refresh, "binding.refresh");
          refresh.setRefreshing(action.loading);
        }
      }
      else
      {
        // The theme goes to the binding, the toolbar tint, the action bar colour and the adapter;
        // the adapter is created empty if needed so the theme is kept for the first showList,
        // which reuses it.
        ThemeModel theme = (ThemeModel)data;
        ElvetixHomeFragment.access$getBinding$p((ElvetixHomeFragment)this.owner).setTheme(theme);

        ElvetixHomeFragment fragment = (ElvetixHomeFragment)this.owner;
        Toolbar toolbar = ElvetixHomeFragment.access$getBinding$p(fragment).toolbar;
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "binding.toolbar");
        BaseFragment.tintToolbarDefaults$default((BaseFragment)fragment, toolbar, theme.texts, false, 2, (Object)null);
        ((ElvetixHomeFragment)this.owner).applyActionBarColor(theme.primary);

        ElvetixHomeFragment target = (ElvetixHomeFragment)this.owner;
        if (target.adapter == null)
        {
          ArrayList<HomeParser.HomeEntry> empty = new ArrayList<>();
          target.adapter = new PlanAdapter(empty);
        }

        PlanAdapter planAdapter = ((ElvetixHomeFragment)this.owner).adapter;
        if (planAdapter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }

        planAdapter.theme = theme;
      }

    }

    public HomeObserver(int id, Object owner)
    {
      this.id = id;
      this.owner = owner;
    }
  }

  /**
   * JSON wrapper for the ARG_DATA argument; the data key in SerializedName is what create writes
   * and onCreate reads. equals, hashCode and toString depend only on data.
   */
  public static final class Holder
  {
    @SerializedName("data")
    public final ArrayList<HomeParser.HomeEntry> data;

    public Holder(ArrayList<HomeParser.HomeEntry> data)
    {
      this.data = data;
    }

    @Override
    public boolean equals(Object other)
    {
      // The same instance is equal; otherwise only another Holder with equal data is, and two null
      // lists count as equal.
      if (this != other)
      {
        if (other instanceof Holder)
        {
          Holder holder = (Holder)other;
          if (Intrinsics.areEqual(this.data, holder.data))
          {
            return true;
          }
        }

        return false;
      }
      else
      {
        return true;
      }
    }

    @Override
    public int hashCode()
    {
      // A null list hashes to 0, consistent with equals treating two null lists as equal.
      ArrayList<HomeParser.HomeEntry> current = this.data;
      int hash;
      if (current != null)
      {
        hash = current.hashCode();
      }
      else
      {
        hash = 0;
      }

      return hash;
    }

    @Override
    public String toString() {
      StringBuilder builder = (new StringBuilder()).append("Holder(data=");
      return builder.append(this.data).append(")").toString();
    }
  }
}
