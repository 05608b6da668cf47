/*
 * Lists text labels as rows, and setSelected keeps at most one of them marked selected. Each label
 * is held in an immutable SelectableItem, so moving the selection replaces the old and new entries
 * in items with fresh copies and redraws just those two rows. A row tap calls setSelected with the
 * row's position and then reports the new selectedPosition to the listener; binding hands the
 * theme and the item to the row's data-binding layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SectionHeaderBinding;
import app.model.ThemeModel;

import cu.jaco.datamax.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectableAdapter extends RecyclerView.Adapter
{
    public ThemeModel theme;
    public OnItemSelectedListener listener;
    /**
     * Index of the selected row, or -1 when none is selected; starts at -1.
     */
    public int selectedPosition;
    /**
     * One entry per label, replaced entry by entry when the selection moves.
     */
    public ArrayList<SelectableItem> items; // _items

    public final class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final SectionHeaderBinding binding;

        public ItemViewHolder(SectionHeaderBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
            binding.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    ItemViewHolder viewHolder = ItemViewHolder.this;
                    // getAdapterPosition gives the row's current index; a value of -1 clears the
                    // selection instead of selecting an item.
                    SelectableAdapter.this.setSelected(viewHolder.getAdapterPosition());
                    SelectableAdapter.OnItemSelectedListener listener = SelectableAdapter.this.listener;
                    if (listener != null)
                    {
                        listener.onItemSelected(SelectableAdapter.this.selectedPosition);
                    }
                }
            });
        }
    }

    /**
     * Immutable label with its selected flag; the text must not be null.
     */
    public static final class SelectableItem
    {
        public final String text;
        public final boolean selected;

        public SelectableItem(String text, boolean selected)
        {
            if (text != null)
            {
                this.text = text;
                this.selected = selected;
                return;
            }
            Intrinsics.checkNotNullParameter(null, "text");
            throw null;
        }
    }

    public interface OnItemSelectedListener
    {
        void onItemSelected(int position);
    }

    public SelectableAdapter(ThemeModel theme, ArrayList<String> texts, OnItemSelectedListener listener)
    {
        this.listener = listener;
        this.selectedPosition = -1;
        new ArrayList<>();
        this.theme = theme;

        // Capacity starts at the size of texts. Because selectedPosition is still -1, the index
        // comparison is never true, so every item starts unselected.
        ArrayList<SelectableItem> mapped = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(texts, 10));
        int index = 0;
        Iterator iterator = texts.iterator();
        while (iterator.hasNext())
        {
            Object next = iterator.next();
            // Guards the running index against int overflow.
            if (index < 0)
            {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String text = (String)next;
            mapped.add(new SelectableItem(text, (index++ == this.selectedPosition)));
        }
        this.items = new ArrayList<>(mapped);
    }

    /**
     * Unmarks the previous item and marks the new one, each only when its index lies within items,
     * then stores position and redraws both rows. For example, with row 1 selected and a tap on
     * row 3, items 1 and 3 are replaced and rows 1 and 3 are rebound; selecting the same row again
     * clears it and then re-marks it, so it stays selected.
     */
    public final void setSelected(int position)
    {
        int size = this.items.size();
        int previous = this.selectedPosition;
        if ((0 <= previous) && (size > previous))
        {
            this.items.set(previous, new SelectableItem(this.items.get(previous).text, false));
        }
        size = this.items.size();
        if ((0 <= position) && (size > position)) {
            this.items.set(position, new SelectableItem(this.items.get(position).text, true));
        }
        previous = this.selectedPosition;
        this.selectedPosition = position;
        // -1 means there is no row to redraw.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Sets the theme and item on the row binding and runs executePendingBindings so the row shows
     * the new values at once, which matters when a recycled row is rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (holder == null)
        {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "_items[position]");
        SelectableItem selectableItem = (SelectableItem) item;
        holder.binding.setColorScheme(this.theme);
        holder.binding.setLabel(selectableItem);
        holder.binding.executePendingBindings();
    }

    /**
     * Inflates the selectable item layout; the theme is applied later, in onBindViewHolder.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (parent != null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            SectionHeaderBinding adapterSelectableItemBinding = (SectionHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_selectable_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(adapterSelectableItemBinding, "AdapterSelectableItemBin…      false\n            )");
            return new ItemViewHolder(adapterSelectableItemBinding);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }
}
