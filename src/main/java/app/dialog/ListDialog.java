/*
 * Bottom sheet that lists strings in a RecyclerView through SelectableAdapter, marks a starting
 * position and reports the tapped position. The adapter calls back onItemSelected on this dialog.
 * That method logs the position, forwards it to the ItemSelectListener and closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectableAdapter;
import app.databinding.ItemListBaseBinding;
import app.model.ThemeModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ListDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements SelectableAdapter.OnItemSelectedListener {
    public interface ItemSelectListener {
        void onSelect(int position);
    }

    public final ItemSelectListener listener;


    @Override
    public void onItemSelected(int position) {
        // The listener runs before dismiss, so it sees the sheet still open; with a null listener
        // the sheet just closes.
        Log.d("LOL", "Selected: " + position);
        ItemSelectListener itemSelectListener = this.listener;
        if (itemSelectListener != null) {
            itemSelectListener.onSelect(position);
        }
        dismiss();
    }

    public ListDialog(
            Context context,
            ThemeModel themeModel,
            String emptyMessage,
            ArrayList<String> items,
            int startingPosition,
            ItemSelectListener listener
    ) {
        super(context);
        this.listener = listener;

        ItemListBaseBinding binding = ItemListBaseBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(binding, "BottomSheetListBinding.i…utInflater.from(context))");
        binding.setThemeColors(themeModel);
        binding.setEmptyMessage(emptyMessage != null ? emptyMessage : "");
        // Passing this lets taps reach onItemSelected; a null emptyMessage is bound as an empty
        // string.
        SelectableAdapter adapter = new SelectableAdapter(themeModel, items, this);
        RecyclerView itemsView = binding.itemsList;
        Intrinsics.checkNotNullExpressionValue(itemsView, "itemBinding.itemsList");
        itemsView.setAdapter(adapter);
        // The starting position is marked after the adapter is attached to the list.
        adapter.setSelected(startingPosition);
        setContentView(binding.getRoot());
        binding.executePendingBindings();
    }
}
