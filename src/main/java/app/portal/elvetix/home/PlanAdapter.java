/*
 * Binds home entries to themed rows in a RecyclerView. onCreateViewHolder inflates an item layout
 * with its action button hidden, and onBindViewHolder wraps an entry's title and value in a
 * PlanItem.DataItem. The fragment sets theme and may replace items before calling
 * notifyDataSetChanged; if no theme was set by the first bind, a default is resolved from the
 * row's context and kept.
 */
package app.portal.elvetix.home;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AdapterItemBinding;
import app.model.PlanItem;
import app.model.ThemeModel;
import app.parse.HomeParser;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlanAdapter extends RecyclerView.Adapter
{
  /**
   * Shared by all rows; null until the fragment sets it or the first bind resolves a default.
   */
  public ThemeModel theme;
  public ArrayList<HomeParser.HomeEntry> items;

  public PlanAdapter(ArrayList<HomeParser.HomeEntry> data) {
    if (data == null) {
      Intrinsics.checkNotNullParameter(null, "data");
      throw null;
    }
    this.items = data;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    PlanViewHolder holder = (PlanViewHolder)viewHolder;
    if (holder == null) {
      Intrinsics.checkNotNullParameter(null, "holder");
      throw null;
    }
    Object item = this.items.get(position);
    Intrinsics.checkExpressionValueIsNotNull(item, "data[position]");
    HomeParser.HomeEntry entry = (HomeParser.HomeEntry)item;
    if (this.theme == null) {
      View root = holder.binding.getRoot();
      Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
      this.theme = ThemeModel.Companion.resolveDefault(ThemeModel.Companion, root.getContext(), null, null, 6);
    }

    AdapterItemBinding binding = holder.binding;
    ThemeModel currentTheme = this.theme;
    if (currentTheme == null) {
      Intrinsics.throwUninitializedPropertyAccessException("theme");
      throw null;
    }

    binding.setItem(currentTheme);
    // Only the value and the title come from the entry; the remaining arguments are the same for
    // every row.
    binding.setItemInfo(new PlanItem.DataItem(0.0D, Double.MAX_VALUE, false, "", entry.value, new SpannableString(entry.title), "", null, null, 389));
    TextView unit = binding.detailView;
    Intrinsics.checkExpressionValueIsNotNull(unit, "binding.unit");
    // Selecting both text views lets marquee scrolling run for text too long to fit, where the
    // layout enables it.
    unit.setSelected(true);
    TextView label = binding.subtitleView;
    Intrinsics.checkExpressionValueIsNotNull(label, "binding.label");
    label.setSelected(true);
    // Applies the bindings now so the row shows its new values before it is drawn, rather than on
    // the next frame.
    binding.executePendingBindings();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (parent == null) {
      Intrinsics.checkNotNullParameter(null, "parent");
      throw null;
    }
    AdapterItemBinding binding = AdapterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterItemBinding.infla\u2026tInflater, parent, false)");
    return new PlanViewHolder(binding);
  }

  public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public final AdapterItemBinding binding;

    public PlanViewHolder(AdapterItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

      Button btnBuy = this.binding.actionButton;
      Intrinsics.checkExpressionValueIsNotNull(btnBuy, "binding.btnBuy");
      // Hidden for every row, as this list only displays entries.
      btnBuy.setVisibility(View.GONE);
    }
  }
}
