/*
 * Orders rules for sorting by handing each pair to BindingAdapters.compareRules together with the
 * adapter's filterEnabled value, read on every comparison.
 */
package app.adapter;

import eu.faircode.netguard.Rule;

import java.util.Comparator;

import app.util.BindingAdapters;

public final class RuleComparator<T> implements Comparator
{
    public final FirewallAdapter adapter;

    public RuleComparator(FirewallAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object rule, Object rule1)
    {
        return BindingAdapters.compareRules((Rule)rule, (Rule)rule1, adapter.filterEnabled);
    }
}
