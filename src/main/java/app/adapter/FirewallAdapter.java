/*
 * Shows firewall rules as a RecyclerView list, one row per app with an icon, a name and Wi-Fi and
 * mobile-data toggles. ListAdapter holds the list that is displayed, diffed by RuleDiffCallback,
 * while the rules and allRules fields hold the visible and full rule lists that the toggle logic
 * edits in place. A tap on a row's Wi-Fi or data area records an override flag in AppSettings,
 * flips the stored block flag, tells the listener, copies the new settings to related packages
 * through applyToRelated, writes the rule back with replaceRule and redraws the row's icons.
 * Whether a row shows the stored flag or the default depends on filterEnabled and that override
 * flag.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StatusBarBinding;
import app.model.ThemeModel;
import app.prefs.AppSettings;

import cu.jaco.datamax.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import eu.faircode.netguard.Rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class FirewallAdapter extends ListAdapter
{
    /**
     * Read lazily from the first bound row's context and reused for later binds.
     */
    public PackageManager packageManager;
    /**
     * When true, updateIcons makes both lock image views visible; otherwise they are INVISIBLE, so
     * they keep their layout space either way.
     */
    public boolean showLockIcons;
    /**
     * Notified of each single-rule toggle and of every list swap in onCurrentListChanged; may stay
     * null.
     */
    public OnRuleChangedListener listener;
    /**
     * Full rule list; applyToRelated searches it for related packages, and when no filter text is
     * set its indexes are also used as positions in rules.
     */
    public List<Rule> allRules;
    /**
     * Rules currently shown; onBindViewHolder binds nothing while it is null or empty, and the
     * toggle code replaces entries in it by index.
     */
    public List<Rule> rules;
    public final ThemeModel theme;
    /**
     * Starts true; while true, a rule with no recorded override shows its default block state
     * instead of the stored one. RuleComparator also passes it to the sort.
     */
    public boolean filterEnabled;
    /**
     * Non-empty text means rules is a filtered subset, which makes applyToRelated walk rules
     * separately instead of reusing allRules indexes.
     */
    public String filter;
    /**
     * Icon width and height in pixels; zero means it has not yet been read from the app_icon
     * dimension.
     */
    public int iconSize;

    /**
     * Callbacks for the screen that owns the adapter.
     */
    public interface OnRuleChangedListener
    {
        void onRuleChanged(Rule rule);
        void onRulesChanged();
    }

    public FirewallAdapter(ThemeModel theme)
    {
        // Items count as the same row by package name and as changed only when a block or default
        // flag differs.
        super(new RuleDiffCallback());
        this.theme = theme;
        this.filterEnabled = true;
        this.filter = "";
    }

    /**
     * Writes rule into adapter.rules, first at position and then at the first index whose package
     * name matches, so the entry at that package's own index is updated even if position is stale.
     * Does nothing when rule is null, and skips the writes when rules is null.
     */
    public static void replaceRule(FirewallAdapter adapter, Rule rule, int position)
    {
        if (rule != null) {
            List<Rule> list1 = adapter.rules;
            if (list1 != null) {
                list1.set(position, rule);
            }
            List<Rule> list2 = adapter.rules;
            // A missing list becomes an empty iteration instead of a failure.
            Iterator iterator = (list2 != null ? CollectionsKt.withIndex(list2) : new ArrayList<>()).iterator();
            while (iterator.hasNext())
            {
                IndexedValue indexed = (IndexedValue)iterator.next();
                position = indexed.getIndex();
                if (Intrinsics.areEqual(((Rule)indexed.getValue()).packageName, rule.packageName))
                {
                    List<Rule> list3 = adapter.rules;
                    if (list3 != null) {
                        list3.set(position, rule);
                    }
                    // Stops at the first matching package, so later entries with the same package
                    // name are left unchanged.
                    return;
                }
            }
        }
    }

    /**
     * Called by ListAdapter after a new list is committed; both lists must be non-null, and the
     * listener is told that the whole set changed.
     */
    @Override
    public void onCurrentListChanged(List previousList, List currentList)
    {
        if (previousList == null)
        {
            Intrinsics.checkNotNullParameter(null, "previousList");
            throw null;
        }
        if (currentList == null)
        {
            Intrinsics.checkNotNullParameter(null, "currentList");
            throw null;
        }
        FirewallAdapter.OnRuleChangedListener listener = this.listener;
        if (listener != null) {
            listener.onRulesChanged();
        }
    }

    /**
     * Copies the block, screen, roaming, lockdown, notify and apply settings of rule to each
     * package listed in rule.related, then repeats from each of those, so settings spread through
     * chains of related packages. The applied map records every package already handled; a caller
     * starts with an empty map, and a cycle such as A related to B and B related to A ends because
     * the second visit returns at once.
     */
    public final void applyToRelated(Rule rule, LinkedHashMap<String, Boolean> applied)
    {
        if (Intrinsics.areEqual(applied.get(rule.packageName), Boolean.TRUE)) {
            return;
        }
        applied.put(rule.packageName, Boolean.TRUE);
        // Used as a set of related package names for quick lookups.
        LinkedHashMap relatedNames = new LinkedHashMap();
        String[] related = rule.related;
        int count = related.length;
        int index = 0;
        while (index < count)
        {
            String str = related[index];
            relatedNames.put(str, Boolean.TRUE);
            index += 1;
        }
        // 1 when filter text is present, meaning rules and allRules no longer share indexes.
        int j = this.filter.length() > 0 ? 1 : 0;
        Iterator allIterator = (this.allRules != null ? CollectionsKt.withIndex(this.allRules) : new ArrayList<>()).iterator();
        while (allIterator.hasNext())
        {
            IndexedValue indexed = (IndexedValue)allIterator.next();
            int i = indexed.getIndex();
            Rule relatedRule = (Rule)indexed.getValue();
            // Packages already in applied are skipped here, so each one is copied from allRules
            // only once.
            if ((Intrinsics.areEqual(relatedNames.get(relatedRule.packageName), Boolean.TRUE)) && (!Intrinsics.areEqual(applied.get(relatedRule.packageName), Boolean.TRUE)))
            {
                relatedRule.wifi_blocked = rule.wifi_blocked;
                relatedRule.other_blocked = rule.other_blocked;
                relatedRule.apply = rule.apply;
                relatedRule.screen_wifi = rule.screen_wifi;
                relatedRule.screen_other = rule.screen_other;
                relatedRule.roaming = rule.roaming;
                relatedRule.lockdown = rule.lockdown;
                relatedRule.notify = rule.notify;
                // Without a filter, the index from allRules is used directly as the position in
                // rules and as the row to redraw.
                if (j == 0)
                {
                    List<Rule> list2 = this.rules;
                    if (list2 != null) {
                        list2.set(i, relatedRule);
                    }
                    notifyItemChanged(i);
                }
                applyToRelated(relatedRule, applied);
            }
        }
        // With a filter, visible rows are matched by package name instead, so only rows on screen
        // are redrawn; their fields are copied again here, and the recursive call returns at once
        // for any package already in applied.
        if (j != 0)
        {
            Iterator rulesIterator = (this.rules != null ? CollectionsKt.withIndex(this.rules) : new ArrayList<>()).iterator();
            while (rulesIterator.hasNext())
            {
                IndexedValue indexed = (IndexedValue)rulesIterator.next();
                int i = indexed.getIndex();
                Rule relatedRule = (Rule)indexed.getValue();
                if (Intrinsics.areEqual(relatedNames.get(relatedRule.packageName), Boolean.TRUE))
                {
                    relatedRule.wifi_blocked = rule.wifi_blocked;
                    relatedRule.other_blocked = rule.other_blocked;
                    relatedRule.apply = rule.apply;
                    relatedRule.screen_wifi = rule.screen_wifi;
                    relatedRule.screen_other = rule.screen_other;
                    relatedRule.roaming = rule.roaming;
                    relatedRule.lockdown = rule.lockdown;
                    relatedRule.notify = rule.notify;
                    notifyItemChanged(i);
                    applyToRelated(relatedRule, applied);
                }
            }
        }
    }

    /**
     * Binds a rule to its row: caches the package manager and icon size on first use, loads the
     * app icon and name, then draws the toggle icons.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        FirewallAdapter.FirewallViewHolder holder = (FirewallAdapter.FirewallViewHolder) viewHolder;
        if (holder == null)
        {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        Collection currentRules = this.rules;
        // No row content is bound while rules is null or empty, even though getItem reads the
        // adapter's own current list.
        if ((currentRules == null) || (currentRules.isEmpty())) {
            return;
        }
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        Rule rule = (Rule)item;
        holder.rule = rule;
        if (this.packageManager == null)
        {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            PackageManager manager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(manager, "itemView.context.packageManager");
            this.packageManager = manager;
        }
        // Reads the dimension once; getDimension returns pixels, truncated here to an int.
        if (this.iconSize == 0)
        {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            this.iconSize = (int)context.getResources().getDimension(R.dimen.app_icon);
        }
        // An icon id of zero or below falls back to the system default app icon.
        if (rule.icon <= 0)
        {
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ((ImageView)itemView.findViewById(R.id.app_icon)).setImageResource(android.R.drawable.sym_def_app_icon);
        }
        else
        {
            Uri uri = Uri.parse("android.resource://" + rule.packageName + '/' + rule.icon);
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            RequestBuilder request = (RequestBuilder) Glide.with(itemView.getContext()).load(uri).override(this.iconSize, this.iconSize);
            View iconParent = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(iconParent, "itemView");
            Intrinsics.checkNotNullExpressionValue(request.into((ImageView)iconParent.findViewById(R.id.app_icon)), "Glide.with(itemView.cont… .into(itemView.app_icon)");
        }
        TextView title = holder.binding.statusText;
        Intrinsics.checkNotNullExpressionValue(title, "binding.title");
        title.setText(rule.name);
        holder.updateIcons(rule);
    }

    /**
     * Inflates the row layout and applies the theme right away with executePendingBindings so the
     * first frame is already themed.
     */
    @Override
    public FirewallAdapter.FirewallViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (parent != null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            StatusBarBinding adapterFirewallRuleBinding = (StatusBarBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_firewall_rule, parent, false);
            adapterFirewallRuleBinding.setColorTheme(this.theme);
            adapterFirewallRuleBinding.executePendingBindings();
            Intrinsics.checkNotNullExpressionValue(adapterFirewallRuleBinding, "AdapterFirewallRuleBindi…gBindings()\n            }");
            return new FirewallViewHolder(adapterFirewallRuleBinding);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    /**
     * Row view holder; rule is the rule last bound to this row, and it is what the click handlers
     * act on.
     */
    public final class FirewallViewHolder extends RecyclerView.ViewHolder
    {
        public final StatusBarBinding binding;
        public Rule rule;

        public FirewallViewHolder(StatusBarBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
            // Wi-Fi toggle: recording the override first makes isWifiBlocked return the stored
            // wifi_blocked flag, so the tap inverts that flag rather than the default. The changed
            // rule is then reported, spread to related packages, written back into rules and
            // redrawn.
            binding.wifiFrame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    FirewallAdapter.FirewallViewHolder holder = FirewallAdapter.FirewallViewHolder.this;
                    Rule rule = holder.rule;
                    // Taps on a row that has not been bound yet do nothing.
                    if (rule != null)
                    {
                        FirewallViewHolder.saveOverride(holder, rule, "wifi");
                        Rule current = holder.rule;
                        if (current == null)
                        {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        current.wifi_blocked = ! holder.isWifiBlocked(current);
                        FirewallAdapter.OnRuleChangedListener listener = FirewallAdapter.this.listener;
                        if (listener != null)
                        {
                            Rule rule2 = holder.rule;
                            if (rule2 == null)
                            {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            listener.onRuleChanged(rule2);
                        }
                        FirewallAdapter firewallAdapter = FirewallAdapter.this;
                        Rule _rule = holder.rule;
                        if (_rule == null)
                        {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        firewallAdapter.applyToRelated(_rule, new LinkedHashMap<String, Boolean>());
                        // replaceRule also looks the rule up by package name, so the entry at that
                        // package's index is updated as well.
                        FirewallAdapter.replaceRule(FirewallAdapter.this, holder.rule, holder.getAdapterPosition());
                        current = holder.rule;
                        if (current != null)
                        {
                            holder.updateIcons(current);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
            // Mobile-data toggle, following the same steps as the Wi-Fi one but with the data
            // override key and other_blocked.
            binding.containerLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    FirewallAdapter.FirewallViewHolder holder = FirewallAdapter.FirewallViewHolder.this;
                    Rule rule = holder.rule;
                    if (rule != null)
                    {
                        FirewallViewHolder.saveOverride(holder, rule, "data");
                        Rule current = holder.rule;
                        if (current == null)
                        {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        current.other_blocked = ! holder.isDataBlocked(current);
                        FirewallAdapter.OnRuleChangedListener listener = FirewallAdapter.this.listener;
                        if (listener != null)
                        {
                            Rule rule2 = holder.rule;
                            if (rule2 == null)
                            {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            listener.onRuleChanged(rule2);
                        }
                        FirewallAdapter firewallAdapter = FirewallAdapter.this;
                        Rule _rule = holder.rule;
                        if (_rule == null)
                        {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        firewallAdapter.applyToRelated(_rule, new LinkedHashMap<String, Boolean>());
                        FirewallAdapter.replaceRule(FirewallAdapter.this, holder.rule, holder.getAdapterPosition());
                        current = holder.rule;
                        if (current != null)
                        {
                            holder.updateIcons(current);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
        }

        /**
         * Marks that the user has set this rule's value for one network by storing TRUE under
         * package name plus screenFlow, such as pkg plus wifi giving pkgwifi, then saves the map
         * back through AppSettings. The getClass call fails with NullPointerException on a null
         * holder.
         */
        public static void saveOverride(FirewallViewHolder viewHolder, Rule rule, String screenFlow)
        {
            viewHolder.getClass();
            AppSettings m = AppSettings.INSTANCE;
            HashMap<String, Boolean> map = m.getFwLoadRealValues();
            map.put(rule.packageName + screenFlow, Boolean.TRUE);
            m.setFwLoadRealValues(map);
        }

        /**
         * Draws the Wi-Fi and data icons from the effective block state and shows or hides the
         * lock icons.
         */
        public final void updateIcons(Rule rule)
        {
            // Dimmed tint for blocked icons: the theme's text color with alpha 255*40/100 = 102,
            // about 40% opacity.
            int i = Color.argb((int) 0xff * 40 / 100, Color.red(FirewallAdapter.this.theme.texts), Color.green(FirewallAdapter.this.theme.texts), Color.blue(FirewallAdapter.this.theme.texts));
            if (isWifiBlocked(rule))
            {
                this.binding.wifiIcon.setImageResource(R.drawable.ic_wifi_off);
                this.binding.wifiIcon.setColorFilter(i);
            }
            else
            {
                this.binding.wifiIcon.setImageResource(R.drawable.ic_wifi);
                this.binding.wifiIcon.setColorFilter(FirewallAdapter.this.theme.texts);
            }
            if (isDataBlocked(rule))
            {
                this.binding.dataIcon.setImageResource(R.drawable.ic_data_off);
                this.binding.dataIcon.setColorFilter(i);
            }
            else
            {
                this.binding.dataIcon.setImageResource(R.drawable.ic_data);
                this.binding.dataIcon.setColorFilter(FirewallAdapter.this.theme.texts);
            }
            if (FirewallAdapter.this.showLockIcons)
            {
                ImageView imageView = this.binding.wifiIconView;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.lockDataIcon");
                imageView.setVisibility(View.VISIBLE);
                imageView = this.binding.signalIconView;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.lockWifiIcon");
                imageView.setVisibility(View.VISIBLE);
            }
            else
            {
                ImageView imageView = this.binding.wifiIconView;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.lockDataIcon");
                imageView.setVisibility(View.INVISIBLE);
                imageView = this.binding.signalIconView;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.lockWifiIcon");
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Effective data state: other_default only when filterEnabled is true and no data override
         * is stored for the package; every other case returns other_blocked.
         */
        public final boolean isDataBlocked(Rule rule)
        {
            return  ((FirewallAdapter.this.filterEnabled) && (Intrinsics.areEqual(AppSettings.INSTANCE.getFwLoadRealValues().get(rule.packageName + "data"), Boolean.TRUE))) ?
                    rule.other_blocked : ( !((FirewallAdapter.this.filterEnabled) && (! Intrinsics.areEqual(AppSettings.INSTANCE.getFwLoadRealValues().get(rule.packageName + "data"), Boolean.TRUE))) ? rule.other_blocked : rule.other_default);
        }

        /**
         * Same rule for Wi-Fi: wifi_default only when filterEnabled is true and no wifi override
         * is stored, otherwise wifi_blocked.
         */
        public final boolean isWifiBlocked(Rule rule)
        {
            return ((FirewallAdapter.this.filterEnabled) && (Intrinsics.areEqual(AppSettings.INSTANCE.getFwLoadRealValues().get(rule.packageName + "wifi"), Boolean.TRUE))) ?
                    rule.wifi_blocked : ( ( ! FirewallAdapter.this.filterEnabled ) || ( Intrinsics.areEqual(AppSettings.INSTANCE.getFwLoadRealValues().get(rule.packageName + "wifi"), Boolean.TRUE)) ) ? rule.wifi_blocked : rule.wifi_default;
        }
    }

    /**
     * Identity is the package name; content equality compares only the four block and default
     * flags, so a change to only the name or icon does not trigger a rebind.
     */
    public static final class RuleDiffCallback extends DiffUtil.ItemCallback
    {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem)
        {
            Rule rule = (Rule)oldItem;
            Rule rule2 = (Rule)newItem;
            if (rule.wifi_blocked == rule2.wifi_blocked)
            {
                if (rule.other_blocked == rule2.other_blocked)
                {
                    if (rule.wifi_default == rule2.wifi_default)
                    {
                        if (rule.other_default == rule2.other_default) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem)
        {
            Rule rule = (Rule)oldItem;
            Rule rule2 = (Rule)newItem;
            return Intrinsics.areEqual(rule.packageName, rule2.packageName);
        }
    }
}
