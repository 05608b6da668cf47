/*
 * Hosts the settings screen as a tabbed ViewPager whose four pages and tab icons follow the
 * app-wide new-or-legacy design flag. onCreate reads buyType from the arguments, and onViewCreated
 * then builds the adapter from it, picks the start page, binds the tabs and reacts to theme, tab
 * and page changes. countPackages reads the stored account through the PreferencesStore singleton,
 * and the result keeps legacy users off the first page while they have no packages. Clicks on the
 * three settings entries swap page 3 for a matching fragment through the adapter, and any other
 * click is passed on to child fragments.
 */
package app.ui.settings.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.base.ThemeViewModel;
import app.data.model.AccountModel;
import app.data.model.DataPackage;
import app.data.prefs.PreferencesStore;
import app.databinding.TabsBinding2;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;

import com.google.android.material.tabs.TabLayout;

import cu.jaco.datamax.R;
import cu.jaco.datamax.ui.new_views.micubacel.settings_design.DesignSettingsFragment;
import cu.jaco.datamax.ui.new_views.micubacel.settings_notifications.NotificationsSettingsFragment;
import cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public final class SettingsPagerFragment extends BaseFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Created in onViewCreated, so it is null before the view exists. isDrawerEnabled and onClick
     * both read it.
     */
    public TabPagerAdapter pagerAdapter;
    public TabsBinding2 binding;
    /**
     * Caches view lookups by id for isDrawerEnabled. It is created lazily and cleared when the
     * view is destroyed, so views from an old hierarchy are not reused.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * -1 means the screen was not opened to buy a package. onCreate overwrites it from the
     * BUY_TYPE argument, and any other value opens page 2.
     */
    public int buyType = -1;

    /**
     * Tab icons for legacy designs, indexed by tab positions 0 to 3. This array and newIcons are
     * passed to the adapter and reapplied by updateTabIcons.
     */
    public Integer[] legacyIcons = new Integer[] {
            R.drawable.ic_planes,
            R.drawable.ic_saldo,
            R.drawable.ic_gestion,
            R.drawable.ic_settings
    };

    public Integer[] newIcons = new Integer[] {
            R.drawable.ic_plan,
            R.drawable.ic_saldos,
            R.drawable.ic_buy,
            R.drawable.ic_setting
    };

    @Override
    public boolean isDrawerEnabled() {
        TabPagerAdapter adapter = this.pagerAdapter;
        //Look up the view pager through the cached views of the root view
        if(viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(R.id.viewpager);
        // On a miss the root view is searched. If the fragment has no view yet, nothing is cached,
        // so a later call searches again.
        if(view == null) {
            View root = getView();
            if(root == null) {
                view = null;
            } else {
                view = root.findViewById(R.id.viewpager);
                viewCache.put(R.id.viewpager, view);
            }
        }
        ViewPager viewpager = (ViewPager) view;
        // Calls setFragment with a null class and factory for the current page index and returns
        // its boolean result.
        return adapter.setFragment(null,  viewpager.getCurrentItem(),null);
    }

    /**
     * Applies the icon set for the current design mode to tabs 0 to 3, skipping any position
     * without a tab. It runs after every theme change and tab selection.
     */
    private void updateTabIcons() {
        Integer[] icons;
        if(AppSettings.INSTANCE.isNewDesigns()) icons = newIcons;
        else icons = legacyIcons;
        for(int i=0;i<icons.length;i++) {
            Drawable searchIcon = AppCompatResources.getDrawable(requireContext(),icons[i]);
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) tab.setIcon(searchIcon);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when BUY_TYPE is absent, so any arguments bundle moves buyType
        // off -1 and the pager then opens on page 2.
        if(bundle!=null) AppHelpersKt.toPlanType(this.buyType = bundle.getInt("BUY_TYPE"));
    }

    @Override public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = TabsBinding2.inflate(inflater, container,false);
        // Lets the binding observe LiveData in the layout using the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        Toolbar toolbar = binding.toolbar;
        BaseFragment.setupToolbar$default(this, toolbar, 0, 2, null);
        applyActionBarColor(0);
        return binding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the theme state is shared with other fragments of the same
        // activity.
        ThemeViewModel themeViewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);

        if(AppSettings.INSTANCE.isNewDesigns()) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),newIcons,buyType);
        }else{
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),legacyIcons,buyType);
        }

        binding.viewPager.setAdapter(pagerAdapter);
        // Start page rule: a buy request opens page 2; otherwise having no packages opens page 1;
        // otherwise page 0 stays. For example, buyType 0 opens page 2 even with no packages.
        if(buyType!=-1) {
            binding.viewPager.setCurrentItem(2);
        }else{
            //If the user doesn't have packages the second page is shown instead of the first one,
            // but only if the user doesn't come from the buy package button
            boolean show = countPackages() == 0;
            if(show) binding.viewPager.setCurrentItem(1);
        }
        // Linking after the adapter and current item are set builds the tabs from the adapter with
        // the chosen page already selected, and creates the tabs that updateTabIcons fills.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Each theme update rebinds the layout, tints the toolbar with the theme's text colour and
        // reapplies the tab icons. The observer is tied to the view lifecycle, so it stops with
        // the view.
        themeViewModel.themeState.observe(getViewLifecycleOwner(), new Observer<ThemeModel>() {
            @Override public void onChanged(ThemeModel theme) {
                SettingsPagerFragment.this.binding.setTheme(theme);
                BaseFragment.tintToolbarDefaults$default(SettingsPagerFragment.this, binding.toolbar, theme.texts, false, 2, null);
                updateTabIcons();
            }
        });

        //Warn the user about the need of having packages when he selects the first tab without having any
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                //If legacy designs and 1st page
                boolean legacy = !AppSettings.INSTANCE.isNewDesigns();
                if(legacy && tab != null) {
                    // Only a legacy user selecting tab 0 with zero packages gets the toast. The
                    // page listener below also moves the pager on to page 1.
                    boolean show = tab.getPosition() == 0 && countPackages() == 0;
                    if(show) {
                        Toast.makeText(requireContext(),R.string.must_have_package,Toast.LENGTH_SHORT).show();
                    }
                }
                updateTabIcons();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        //In legacy designs, leave the first page while the user has no packages
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position) {
                //If legacy designs and 1st page
                boolean legacy = !AppSettings.INSTANCE.isNewDesigns();
                // Short-circuits, so countPackages, which reads preferences, runs only in legacy
                // mode on page 0.
                boolean show = legacy && position == 0 && countPackages() == 0;
                if(show) {
                    binding.viewPager.setCurrentItem(1);
                }
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    public final int countPackages() {
        // requireContext throws when the fragment is detached, so this must run only while it is
        // attached.
        Context context = requireContext();
        List<DataPackage> packages = new ArrayList<>();
        PreferencesStore store = PreferencesStore.instance;
        // Lazily creates the shared store, backed by the private mi.cubacel.prefs
        // SharedPreferences, when no instance exists yet.
        if(store == null) {
            store = new PreferencesStore();
            PreferencesStore.instance = store;
            if(store.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE);
                store.preferences = sharedPreferences;
            }
            if(store.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        // Re-reads the singleton after the creation branch and fails if it is still missing.
        store = PreferencesStore.instance;
        if(store == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        AccountModel model = store.getAccountModel();
        // No account or no package list counts as 0. Otherwise the stored list is passed to
        // sortPackages and its size is returned, so three stored packages give 3.
        if(model!=null && model.datos!=null) {
            packages = model.datos;
            AppHelpersKt.sortPackages(model.datos);
        }
        return packages.size();
    }

    @Override
    public void onClick(View v) {

        // A null view maps to id -1, which falls to the default branch and is forwarded as null.
        switch(v!=null? v.getId() : -1) {
            case R.id.customizations_settings :
                if(AppSettings.INSTANCE.isNewDesigns()) {
                    // Each settings entry passes page index 3, the target fragment's Kotlin class
                    // and a factory wrapping its companion's newInstance. The flag decides between
                    // the new and legacy types.
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(DesignSettingsFragment.class),3,
                            new DesignFragmentFactory(DesignSettingsFragment.Companion));
                }else{
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(cu.jaco.datamax.ui.legacy.micubacel.settings_design.DesignSettingsFragment.class), 3,
                            new LegacyDesignFragmentFactory(cu.jaco.datamax.ui.legacy.micubacel.settings_design.DesignSettingsFragment.Companion));
                }
                break;
            case R.id.notifications_settings :
                if(AppSettings.INSTANCE.isNewDesigns()) {
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(NotificationsSettingsFragment.class),3,
                            new NotificationsFragmentFactory(NotificationsSettingsFragment.Companion));
                }else{
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(cu.jaco.datamax.ui.legacy.micubacel.settings_notifications.NotificationsSettingsFragment.class), 3,
                            new LegacyNotificationsFragmentFactory(cu.jaco.datamax.ui.legacy.micubacel.settings_notifications.NotificationsSettingsFragment.Companion));
                }
                break;
            case R.id.widget_customization_settings :
                if(AppSettings.INSTANCE.isNewDesigns()) {
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(WidgetSettingsFragment.class),3,
                            new WidgetFragmentFactory(WidgetSettingsFragment.Companion));
                }else{
                    pagerAdapter.setFragment(Reflection.getOrCreateKotlinClass(cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment.class),3,
                            new LegacyWidgetFragmentFactory(cu.jaco.datamax.ui.legacy.micubacel.settings_widget.WidgetSettingsFragment.Companion));
                }
                break;
            default:
                //Forward the click to every child fragment
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // Only fragments that are currently added receive the click, and only those
                // implementing OnClickListener act on it.
                fragments = fragments.stream().filter(fragment1 -> fragment1.isAdded()).collect(Collectors.toList());
                for(Fragment fragment : fragments) {
                    if(fragment instanceof View.OnClickListener) {
                        ((View.OnClickListener) fragment).onClick(v);
                    }
                }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied and lookups
        // start fresh with the next view.
        if(this.viewCache!=null) this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        // Empties the lookup cache on request. A null cache means nothing has been looked up yet.
        if(this.viewCache!=null) this.viewCache.clear();
    }

    /**
     * Holds no state, and the constructor ignores its marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
