/*
 * Turns each HomeParser.HomeEntry into a data-bound card. onCreateViewHolder inflates the card
 * layout and wraps its binding in a ViewHolder, and onBindViewHolder pushes the theme and a
 * DataItem built from the entry into that binding. ElvetixHomeFragment.updateAdapter replaces the
 * items reference from outside and then calls notifyDataSetChanged. ElvetixHomeObserver may set
 * theme from outside; if nothing has set it before the first bind, one is resolved from the card's
 * context and kept for later binds.
 */
package app.elvetix.home;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardBaseBinding;
import app.model.ThemeModel;
import app.model.PlanItem.DataItem;
import app.parse.HomeParser;

import com.google.android.material.card.MaterialCardView;

import cu.jaco.datamax.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows each home entry as a themed card with its title and value. The list is shared with
 * ElvetixHomeFragment.
 */
public final class ElvetixHomeAdapter extends RecyclerView.Adapter {
    /**
     * Backs getItemCount and positions. It is the same list object the fragment holds in its data
     * field, so the fragment must call notifyDataSetChanged after changing or replacing it.
     */
    public ArrayList<HomeParser.HomeEntry> items;
    /**
     * Null until the theme observer sets it or the first bind resolves a default; every later bind
     * reuses whatever value is here.
     */
    public ThemeModel theme;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the given list itself rather than a copy; a null list fails the Kotlin parameter check
     * and throws.
     */
    public ElvetixHomeAdapter(ArrayList<HomeParser.HomeEntry> arrayList) {
        if (arrayList != null) {
            this.items = arrayList;
        } else {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        Object obj = this.items.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "data[position]");
        HomeParser.HomeEntry homeEntry = (HomeParser.HomeEntry) obj;
        // The theme is loaded from the item's context on first bind
        if (this.theme == null) {
            ThemeModel.Companion companion = ThemeModel.Companion;

            View root = viewHolder.binding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            this.theme = ThemeModel.Companion.resolveDefault(companion, root.getContext(), null, null, 6);
        }
        MaterialCardView materialCardView = viewHolder.binding.cardView;
        ThemeModel themeModel = this.theme;
        if (themeModel != null) {
            // The card background takes the theme's dark primary color, then the theme model
            // itself is handed to the binding as its item variable.
            materialCardView.setCardBackgroundColor(themeModel.getPrimaryDarkColor());
            CardBaseBinding cardBaseBinding = viewHolder.binding;
            ThemeModel themeModel2 = this.theme;
            if (themeModel2 != null) {
                cardBaseBinding.setItem(themeModel2);
                // Only the entry's value and title come from the data, with the title wrapped as a
                // SpannableString for its slot; every other argument is the same for every card.
                viewHolder.binding.setItemInfo(new DataItem(0.0d, Double.MAX_VALUE, false, "", homeEntry.value, new SpannableString(homeEntry.title), "", null, null, 389));
                TextView textView = viewHolder.binding.valueView;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.unit");
                // Selected state is what lets a TextView run marquee scrolling, so both labels are
                // selected; this has an effect only if the layout gives them marquee ellipsizing.
                textView.setSelected(true);
                TextView textView2 = viewHolder.binding.titleView;
                Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.label");
                textView2.setSelected(true);
                // Applies the new values at once instead of on the next frame, so a recycled card
                // does not briefly show the previous entry's text.
                viewHolder.binding.executePendingBindings();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("theme");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("theme");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            int defa = CardBaseBinding.NONE;
            DataBindingComponent component = DataBindingUtil.getDefaultComponent();

            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            CardBaseBinding viewDataBinding = (CardBaseBinding) DataBindingUtil.inflate(from, R.layout.new_adapter_elvetix_home, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "NewAdapterElvetixHomeBindi…tInflater, parent, false)");
            return new ViewHolder(viewDataBinding);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    /**
     * Keeps the card's binding so binds reach the views through its fields without view lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final CardBaseBinding binding;

        public ViewHolder(CardBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }
}
