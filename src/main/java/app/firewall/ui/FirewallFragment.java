/*
 * Shows the firewall screen: a searchable list of per-app rules, an on/off switch, a lockdown menu
 * toggle, and a feature tour shown only on the first visit. onCreate fills the shared preferences
 * holder and creates a fragment-scoped view model, and onCreateView inflates the binding.
 * onViewCreated then creates the adapter, connects five FirewallObserver instances to the theme
 * and view-model live data, and starts the first rule load. The adapter is shared state: search
 * text, observer updates and lockdown changes all write its rule lists or its lock-icon flag. Each
 * later lifecycle step reads preferences or the binding set by an earlier one, so the order
 * matters.
 */
package app.firewall.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.FirewallAdapter;
import app.base.BaseFragment;
import app.events.SingleLiveEvent;
import app.base.ThemeViewModel;
import app.databinding.RefreshListBinding;
import app.firewall.ui2.FirewallActivity;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.prefs.SharedPrefsHolder;
import app.prefs.TapPrefs;
import app.util.AppHelpersKt;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import cu.jaco.datamax.R;
import cu.jaco.datamax.views.TextSwitch;

import eu.faircode.netguard.Rule;
import eu.faircode.netguard.ServiceSinkhole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class FirewallFragment extends BaseFragment
		implements FirewallAdapter.OnRuleChangedListener, SearchView.OnQueryTextListener, TextSwitch.OnCheckedListener {

	/**
	 * Created once by initAdapter and kept for the fragment's life; nothing here clears it when
	 * the view is destroyed, so a recreated view reuses it.
	 */
	public FirewallAdapter adapter;
	public RefreshListBinding binding;
	/**
	 * Activity-scoped and set in onViewCreated, while fwViewModel is fragment-scoped and set in
	 * onCreate.
	 */
	public ThemeViewModel defaultViewModel;
	public FirewallViewModel fwViewModel;
	// Ignores switch toggles for 500 ms after one was handled
	public boolean isReady = true;

	public FirewallFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		Context context = this.requireContext();
		// Fills the holder on first use; onCreateView, initAdapter and the menu callbacks read
		// "lockdown" from it with no null check, so this must run before them.
		if (SharedPrefsHolder.preferences == null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPrefsHolder.preferences = preferences;
		}

		this.fwViewModel = new ViewModelProvider(this).get(FirewallViewModel.class);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		ThemeModel.Companion companion = ThemeModel.Companion;
		menuInflater.inflate(R.menu.firewall_menu, menu);
		MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
		// MenuItem.setIconTintList exists from API 26; older versions tint the icon drawable with
		// a color filter instead. Both use the theme's header text color, and a theme change
		// rebuilds the menu so the tint follows it.
		if (Build.VERSION.SDK_INT >= 26) {
			myActionMenuItem.setIconTintList(
					ColorStateList.valueOf(ThemeModel.Companion.resolveDefault(companion, this.requireContext(), null, null, 6).getHeaderTextColor()));
		} else {
			int color = ThemeModel.Companion.resolveDefault(companion, this.requireContext(), null, null, 6).getHeaderTextColor();
			myActionMenuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}

		// Search text changes arrive in onQueryTextChange; the action view may be null, hence the
		// check.
		SearchView searchView = (SearchView) myActionMenuItem.getActionView();
		if (searchView != null) {
			searchView.setOnQueryTextListener(this);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RefreshListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_firewall, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setSearchViewModel(this.fwViewModel);
		this.binding = binding;
		Toolbar toolbar = binding.toolbar;
		setupToolbar$default(this, toolbar, 0, 2, null);
		// At this point the adapter usually does not exist yet, so only the header lock icons
		// change here; initAdapter reads the same preference for the adapter.
		boolean lockdown = SharedPrefsHolder.preferences.getBoolean("lockdown", false);
		this.updateLockdownState(lockdown);
		return this.binding.getRoot();
	}

	@Override
	public int getTitleRes() {
		return R.string.firewall;
	}

	@Override
	public void clearViewCache() { }

	@Override
	public void onRuleChanged(Rule rule) {
		Context context = this.requireContext();
		this.fwViewModel.updateRule(context, rule);
	}

	@Override
	public void onRulesChanged() {
		this.binding.recycler.scrollToPosition(0);
	}

	@Override
	public boolean onCheckedChanged(boolean checked) {
		// Toggles within 500 ms of the last handled one return false and change nothing. Turning
		// the switch on clears the load-default-firewall setting, and the new state reaches the
		// activity only when it is a FirewallActivity.
		if (isReady) {
			if (checked) {
				AppSettings.INSTANCE.setLoadDefaultFirewall(false);
			}

			FragmentActivity activity = this.requireActivity();
			if (activity instanceof FirewallActivity) {
				((FirewallActivity) activity).setVpnEnabled(checked);
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public final void run() {
					FirewallFragment.this.isReady = true;
				}
			}, 500L);
			// The post and this flag both run on the calling thread, and the reset runs later on
			// the same looper, so it can't fire before this line.
			this.isReady = false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.action_search:
			this.binding.appBar.setExpanded(false, true);
			return true;
		case R.id.menu_lockdown:
			// Flips the checkbox, stores it under "lockdown", then reloads ServiceSinkhole with
			// reason "lockdown". initAdapter runs before updateLockdownState so an adapter exists
			// to take the new lock flag.
			menuItem.setChecked(!menuItem.isChecked());
			boolean checked = menuItem.isChecked();
			SharedPreferences.Editor editor = SharedPrefsHolder.preferences.edit();
			editor.putBoolean("lockdown", checked);
			editor.apply();
			ServiceSinkhole.reload("lockdown", this.requireContext(), false);
			this.initAdapter();
			this.updateLockdownState(menuItem.isChecked());
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Re-reads the stored value each time the menu is prepared, so the checkbox matches the
		// preference.
		MenuItem lockdown = menu.findItem(R.id.menu_lockdown);
		boolean lock = SharedPrefsHolder.preferences.getBoolean("lockdown", false);
		lockdown.setChecked(lock);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// A query can arrive before onViewCreated has run, so the adapter is created on demand.
		this.initAdapter();
		FirewallAdapter adapter = this.adapter;
		List<Rule> filtered = null;
		// A null query becomes "", which every name contains, so clearing the search shows all
		// rules.
		if (newText == null) {
			newText = "";
		}

		List<Rule> allRules = adapter.allRules;
		if (allRules != null) {
			ArrayList<Rule> matches = new ArrayList<>();
			// Case-insensitive substring match in the default locale: the query "MAIL" lowercases
			// to "mail" and keeps a rule named "Mail Client". If allRules is still null, the
			// adapter gets a null list.
			for (Rule rule : allRules) {
				String name = rule.name.toLowerCase(Locale.getDefault());
				String query = newText.toLowerCase(Locale.getDefault());
				if (name.contains(query)) {
					matches.add(rule);
				}
			}
			filtered = new ArrayList<>(matches);
		}

		adapter.rules = filtered;
		// Stored so FirewallObserver can reapply the same filter when new rules arrive.
		adapter.filter = newText;
		adapter.submitList(filtered);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return true;
	}

	/**
	 * Sets the lock flag on the rows and shows or hides the two header icons; INVISIBLE keeps
	 * their layout space when hidden.
	 */
	public final void updateLockdownState(boolean lockdown) {
		FirewallAdapter adapter = this.adapter;
		if (adapter != null) {
			adapter.showLockIcons = lockdown;
			adapter.notifyDataSetChanged();
		}

		ImageView lockDataIcon = this.binding.closeIcon;
		lockDataIcon.setVisibility(lockdown ? View.VISIBLE : View.INVISIBLE);
		ImageView lockWifiIcon = this.binding.menuIcon;
		lockWifiIcon.setVisibility(lockdown ? View.VISIBLE : View.INVISIBLE);
	}

	public final void initAdapter() {
		// Themes the adapter with the binding's colors, or with the default theme if the theme
		// observer has not set any yet. The listener routes rule edits back to onRuleChanged and
		// onRulesChanged.
		if (this.adapter == null) {
			ThemeModel theme = this.binding.mThemeColors;
			ThemeModel adapterTheme;
			if (theme == null) {
				adapterTheme = ThemeModel.Companion.resolveDefault(ThemeModel.Companion, this.requireContext(), null, null, 6);
			} else {
				adapterTheme = theme;
			}

			FirewallAdapter adapter = new FirewallAdapter(adapterTheme);
			this.adapter = adapter;
			adapter.showLockIcons = SharedPrefsHolder.preferences.getBoolean("lockdown", false);
			adapter.notifyDataSetChanged();
			this.adapter.listener = this;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextSwitch switchView = this.binding.switchView;
		FragmentActivity activity = this.requireActivity();
		boolean enabled;
		if (activity instanceof FirewallActivity) {
			enabled = ((FirewallActivity) activity).isEnabled();
		} else {
			enabled = false;
		}

		// The current state is applied before the listener is attached, so only later toggles
		// reach onCheckedChanged.
		switchView.updateChecked(enabled, false);
		this.binding.switchView.setOnCheckedListener(this);

		// The theme view model is shared with the activity
		FragmentActivity owner = this.requireActivity();
		this.defaultViewModel = new ViewModelProvider(owner).get(ThemeViewModel.class);
		LiveData themeState = this.defaultViewModel.themeState;
		// The index picks the branch in FirewallObserver: 0 theme, 1 rule list, 2 loading flag, 3
		// Wi-Fi whitelist state, 4 other whitelist state.
		themeState.observe(this.getViewLifecycleOwner(), new FirewallObserver<>(0, this));
		this.initAdapter();
		RecyclerView recycler = this.binding.recycler;
		recycler.setAdapter(this.adapter);
		this.fwViewModel.loadRules(this.requireContext(), true, false);
		SwipeRefreshLayout refresh = this.binding.refreshLayout;
		// The spinner starts at once and stops when the rule observer (index 1) delivers rules or
		// the loading event reports false.
		refresh.setRefreshing(true);
		this.binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				FirewallFragment fragment = FirewallFragment.this;
				FirewallViewModel viewModel = fragment.fwViewModel;
				Context context = fragment.requireContext();
				// Pull-to-refresh repeats the same load as the initial one.
				viewModel.loadRules(context, true, false);
			}
		});
		this.fwViewModel.loadWhitelistState(this.requireContext());
		LiveData rules = this.fwViewModel.getRules();
		rules.observe(this.getViewLifecycleOwner(), new FirewallObserver<>(1, this));
		SingleLiveEvent loading = this.fwViewModel.isLoading();
		loading.observe(this.getViewLifecycleOwner(), new FirewallObserver<>(2, this));
		LiveData wifiWhitelisted = this.fwViewModel.getWifiWhitelisted();
		wifiWhitelisted.observe(this.getViewLifecycleOwner(), new FirewallObserver<>(3, this));
		LiveData otherWhitelisted = this.fwViewModel.getOtherWhitelisted();
		otherWhitelisted.observe(this.getViewLifecycleOwner(), new FirewallObserver<>(4, this));

		Context context = this.requireContext();
		if (TapPrefs.preferences == null) {
			// Opens the "tapTarget" preferences file on first use; mode 0 is MODE_PRIVATE.
			SharedPreferences sharedPreferences = context.getSharedPreferences("tapTarget", 0);
			TapPrefs.preferences = sharedPreferences;
		}

		// The feature tour is shown only on the first visit
		if (TapPrefs.preferences.getBoolean("firewallFirstTime", true)) {
			ThemeModel theme = this.binding.mThemeColors;
			if (theme == null) {
				theme = ThemeModel.Companion.resolve(this.requireContext(), null, null);
			}

			// Four targets in order: the switch, searchIcon, the frame and the title.
			// continueOnCancel(false) ends the tour when a target is cancelled.
			TapTargetSequence sequence = new TapTargetSequence(this.requireActivity());
			TapTarget[] targets = new TapTarget[4];

			TextSwitch switchTarget = this.binding.switchView;
			String switchTitle = this.getString(R.string.turn_on_firewall);
			String switchMessage = this.getString(R.string.turn_on_firewall_message);
			TapTarget firewallTarget = TapTarget.forView(switchTarget, switchTitle, switchMessage);
			AppHelpersKt.applyTheme(firewallTarget, theme);
			firewallTarget.transparentTarget(true);
			firewallTarget.targetRadius(90);
			targets[0] = firewallTarget;

			AppCompatImageView wifiView = this.binding.searchIcon;
			String wifiTitle = this.getString(R.string.wifi_access);
			String wifiMessage = this.getString(R.string.wifi_access_message);
			TapTarget wifiTarget = TapTarget.forView(wifiView, wifiTitle, wifiMessage);
			AppHelpersKt.applyTheme(wifiTarget, theme);
			wifiTarget.transparentTarget(true);
			targets[1] = wifiTarget;

			FrameLayout frame = this.binding.frame;
			String dataTitle = this.getString(R.string.data_access);
			String dataMessage = this.getString(R.string.data_access_message);
			TapTarget dataTarget = TapTarget.forView(frame, dataTitle, dataMessage);
			AppHelpersKt.applyTheme(dataTarget, theme);
			dataTarget.transparentTarget(true);
			targets[2] = dataTarget;

			TextView title = this.binding.title;
			String searchTitle = this.getString(R.string.menu_search);
			String searchMessage = this.getString(R.string.search_message);
			TapTarget searchTarget = TapTarget.forView(title, searchTitle, searchMessage);
			// The last target cannot be cancelled and takes its colors straight from the theme's
			// primary and texts values instead of applyTheme.
			searchTarget.cancelable(false);
			searchTarget.outerCircleColorInt(theme.primary);
			searchTarget.targetCircleColorInt(theme.texts);
			searchTarget.transparentTarget(true);
			targets[3] = searchTarget;

			sequence.targets(targets);
			sequence.continueOnCancel(false);
			sequence.start();
			// The flag is cleared as soon as the tour starts, so it won't show again even if it is
			// left partway.
			SharedPreferences.Editor editor = TapPrefs.preferences.edit();
			editor.putBoolean("firewallFirstTime", false);
			editor.apply();
		}
	}
}
