/*
 * Shows one card per Plan in a RecyclerView and reports card taps to a PlanClickListener. Each
 * bind pushes four things into the PackageCardBinding: the public theme, the plan, the shared
 * AppSettings instance and a comparison plan. The comparison plan is looked up by package type
 * among the packages of the catalog account. The owner may replace the public plans, theme and
 * catalog fields at any time. Because they are read again on each bind, a change shows only after
 * a notify call. The click handler repeats the bind's comparison lookup, so both must stay in
 * step.
 */
package app.plans.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PackageCardBinding;
import app.model.Plan;
import app.model.ThemeModel;
import app.prefs.AppSettings;
import app.util.AppHelpersKt;
import app.data.model.AccountModel;
import app.data.model.DataPackage;

import cu.jaco.datamax.R;

import java.util.ArrayList;
import java.util.List;

public final class PlanAdapter extends RecyclerView.Adapter {
    public final PlanClickListener listener;
    /**
     * Held by reference, not copied, so any change to this list must be followed by a matching
     * notify call.
     */
    public List<Plan> plans;
    /**
     * Account whose packages supply the comparison plan. When it is null, the card compares the
     * plan with itself.
     */
    public AccountModel catalog;
    /**
     * Read on every bind. Replacing it needs notifyDataSetChanged before existing cards repaint.
     */
    public ThemeModel theme;

    public PlanAdapter(List<Plan> plans, ThemeModel theme, AccountModel catalog, PlanClickListener listener) {
        super();
        this.listener = listener;
        this.plans = plans;
        this.catalog = catalog;
        this.theme = theme;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns PlanViewHolder.
        PlanViewHolder holder = (PlanViewHolder) _holder;

        Plan plan = plans.get(i);
        ThemeModel theme = this.theme;

        holder.binding.setPackageStyle(theme);
        holder.binding.setPackageInfo(plan);
        holder.binding.setNetworkSettings(AppSettings.INSTANCE);

        // compare against the matching package of the stored account, if any
        AccountModel catalog = this.catalog;
        ArrayList<DataPackage> packages;
        Plan comparison;
        // Falls back to the plan itself when there is no catalog, no package list, or no package
        // of the same type. For example, a plan whose type is missing from the catalog ends up
        // compared with itself.
        if (catalog == null || (packages = catalog.datos) == null
                || (comparison = AppHelpersKt.findPlan(packages, plan.dataPackage.type)) == null) {
            comparison = plan;
        }
        holder.binding.setComparisonInfo(comparison);

        holder.binding.cardView.setCardBackgroundColor(theme.getPrimaryDarkColor());

        ProgressBar progressBar = holder.binding.progressBar;
        // The percentage is truncated, not rounded: 42.9 shows as 42.
        progressBar.setProgress((int) plan.getRemainingPercent());

        TextView unitText = holder.binding.unitText;
        // A TextView must be selected before a marquee ellipsize will scroll, if the layout uses
        // one.
        unitText.setSelected(true);
        // Applies the variables now rather than on the next frame, so a recycled card never shows
        // the previous plan's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Not attached to the parent, because RecyclerView adds the item view itself.
        PackageCardBinding binding = (PackageCardBinding) DataBindingUtil.inflate(from, R.layout.item_package, viewGroup, false);
        return new PlanViewHolder(binding);
    }

    /**
     * Receives the tapped plan together with the same comparison plan the card was bound with.
     */
    public interface PlanClickListener {
        void onItemClick(Plan plan, Plan comparison);
    }

    public final class PlanViewHolder extends RecyclerView.ViewHolder {
        public final PackageCardBinding binding;

        public PlanViewHolder(PackageCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PlanViewHolder holder = PlanViewHolder.this;
                    // Takes the plan last bound to this row, so the tap acts on whatever the row
                    // shows now. It is null before the first bind, and then the tap is ignored.
                    Plan plan = holder.binding.packageInfo;
                    if (plan != null) {
                        PlanClickListener listener = PlanAdapter.this.listener;
                        if (listener != null) {
                            AccountModel catalog = PlanAdapter.this.catalog;
                            ArrayList<DataPackage> packages;
                            Plan comparison;
                            // Must mirror the fallback in onBindViewHolder, or the dialog would
                            // compare against a different plan than the card.
                            if (catalog == null || (packages = catalog.datos) == null
                                    || (comparison = AppHelpersKt.findPlan(packages, plan.dataPackage.type)) == null) {
                                comparison = plan;
                            }
                            listener.onItemClick(plan, comparison);
                        }
                    }
                }
            });
        }
    }
}
