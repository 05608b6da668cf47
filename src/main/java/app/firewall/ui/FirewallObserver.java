/*
 * Routes each firewall live-data update to the matching FirewallFragment view change, with the
 * observer's index choosing the branch. Index 0 re-themes the app bar and toolbar, 1 sorts and
 * filters the rule list into the adapter, 2 drives the refresh spinner, and 3 and 4 swap two
 * header icons between on and off drawables. The fragment is held as Object and cast on every
 * call, so it must be a FirewallFragment.
 */
package app.firewall.ui;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.FirewallAdapter;
import app.adapter.RuleComparator;
import app.base.BaseFragment;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import eu.faircode.netguard.Rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Observer for the firewall screen; {@code index} selects which live data it handles. */
public final class FirewallObserver<T> implements Observer<T> {
	public final Object fragment;

	public final int index;

	/**
	 * The listener added by the last theme update, kept so the next update can remove it instead
	 * of stacking listeners on the app bar.
	 */
	private OffsetListener offsetListener;

	public FirewallObserver(int index, Object fragment) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onChanged(T value) {
		switch (this.index) {
		case 0: {
			ThemeModel theme = (ThemeModel) value;
			FirewallFragment firewallFragment = (FirewallFragment) this.fragment;
			firewallFragment.binding.setThemeColors(theme);
			// Primary dark becomes the OffsetListener's toolbarColor (action bar fill), and header
			// text becomes its statusBarColor (toolbar tint).
			int primaryDarkColor = theme.getPrimaryDarkColor();
			int headerTextColor = theme.getHeaderTextColor();
			Context context = firewallFragment.requireContext();
			float maxOffset = context.getResources().getDimension(R.dimen.firewall_appbar_size);
			if (this.offsetListener != null) {
				firewallFragment.binding.appBar.removeOnOffsetChangedListener(this.offsetListener);
			}
			this.offsetListener = new OffsetListener(firewallFragment, maxOffset, primaryDarkColor, headerTextColor);
			firewallFragment.binding.appBar.addOnOffsetChangedListener(this.offsetListener);
			Toolbar toolbar = firewallFragment.binding.toolbar;
			BaseFragment.tintToolbarDefaults$default(firewallFragment, toolbar, theme.getHeaderTextColor(), false, 2, null);
			Activity activity = firewallFragment.requireActivity();
			if (activity instanceof AppCompatActivity) {
				// Rebuilding the menu reruns onCreateOptionsMenu, which re-tints the search icon
				// with the new header color.
				activity.invalidateOptionsMenu();
			}

			return;
		}
		case 1: {
			List<Rule> rules = (List<Rule>) value;
			FirewallFragment firewallFragment = (FirewallFragment) this.fragment;
			FirewallAdapter adapter = firewallFragment.adapter;
			adapter.allRules = rules;
			adapter.filterEnabled = AppSettings.INSTANCE.isLoadDefaultFirewall();
			List<Rule> allRules = adapter.allRules;
			if (allRules != null) {
				// Sorts the delivered list in place; lists with zero or one rule are left
				// untouched.
				RuleComparator comparator = new RuleComparator<>(adapter);
				if (allRules.size() > 1) {
					Collections.sort(allRules, comparator);
				}
			}

			List<Rule> filtered = null;
			// Reapplies the saved search text so a reload keeps the current filter, using the same
			// case-insensitive match as onQueryTextChange. An empty filter passes the whole sorted
			// list through. This requires filter to be non-null.
			if (adapter.filter.length() > 0) {
				List<Rule> candidates = adapter.allRules;
				if (candidates != null) {
					ArrayList<Rule> matches = new ArrayList<>();
					for (Rule rule : candidates) {
						String name = rule.name.toLowerCase(Locale.getDefault());
						String query = adapter.filter.toLowerCase(Locale.getDefault());
						if (name.contains(query)) {
							matches.add(rule);
						}
					}
					filtered = new ArrayList<>(matches);
				}
			} else {
				filtered = adapter.allRules;
			}

			adapter.rules = filtered;
			adapter.submitList(filtered);
			SwipeRefreshLayout refresh = firewallFragment.binding.refreshLayout;
			// New rules end the pull-to-refresh spinner.
			refresh.setRefreshing(false);
			return;
		}
		case 2: {
			boolean refreshing = (Boolean) value;
			SwipeRefreshLayout refresh = ((FirewallFragment) this.fragment).binding.refreshLayout;
			refresh.setRefreshing(refreshing);
			return;
		}
		case 3:
			if ((Boolean) value) {
				((FirewallFragment) this.fragment).binding.searchIcon.setImageResource(R.drawable.ic_wifi_off);
			} else {
				((FirewallFragment) this.fragment).binding.searchIcon.setImageResource(R.drawable.ic_wifi);
			}

			return;
		case 4:
			if ((Boolean) value) {
				((FirewallFragment) this.fragment).binding.backIcon.setImageResource(R.drawable.ic_data_off);
			} else {
				((FirewallFragment) this.fragment).binding.backIcon.setImageResource(R.drawable.ic_data);
			}

			return;
		default:
			throw null;
		}
	}
}
