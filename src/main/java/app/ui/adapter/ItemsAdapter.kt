/*
 * Shows PlanItem entries in a RecyclerView using three row layouts: data rows, selectable headers
 * shown as a balance card, and other headers shown as titles. getItemViewType maps each item to a
 * type number, onCreateViewHolder inflates the binding for that number, and onBindViewHolder casts
 * both holder and item by the same number, so all three must agree on the numbering.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cu.jaco.datamax.R
import app.databinding.CardBinding as ItemGestionBinding
import app.databinding.AmountDetailBinding as ItemMainBalanceBinding
import app.databinding.TextItemBinding2 as NewAdapterTitleBinding
import app.model.PlanItem
import app.model.ThemeModel

class ItemsAdapter(
    var theme: ThemeModel,
    val items: List<PlanItem>,
    val clickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The selectable check must come before the plain HeaderItem check, or selectable headers
        // would get type 3 and the title layout. For example, a HeaderItem with selectable true
        // gives 2, with false gives 3, and a DataItem gives 1.
        return if (items[position] is PlanItem.HeaderItem && (items[position] as PlanItem.HeaderItem).selectable)
            2
        else if (items[position] is PlanItem.DataItem)
            1
        else if (items[position] is PlanItem.HeaderItem)
            3
        else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ItemViewHolder(
                DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_gestion, parent, false
                )
            )
            2 -> BalanceViewHolder(
                DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_main_balance, parent, false
                )
            )
            3 -> TitleViewHolder(
                NewAdapterTitleBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            else -> ItemViewHolder(
                DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_gestion, parent, false
                )
            )
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                (holder as ItemViewHolder)
                val summary = items[position] as PlanItem.DataItem
                holder.binding.setConfig(theme)
                holder.binding.setSummary(summary)
                holder.binding.valueView.isSelected = true
                holder.binding.cardView.setCardBackgroundColor(theme.primaryDarkColor)
                // This applies the variables now rather than on the next frame, so a recycled row
                // does not briefly show the previous item's values.
                holder.binding.executePendingBindings()
            }
            2 -> {
                (holder as BalanceViewHolder)
                val data = items[position] as PlanItem.HeaderItem
                holder.binding.setColorTheme(theme)
                // This binds a new HeaderItem whose mainSaldo is cut to its first space-separated
                // token and leaves the list item unchanged; for example "12.50 units" is shown as
                // "12.50".
                holder.binding.setAmountInfo(PlanItem.HeaderItem(
                    data.iconRes,
                    data.name,
                    data.shortName,
                    data.selectable,
                    data.mainSaldo.split(" ").firstOrNull() ?: "0.0"
                ))
                holder.binding.executePendingBindings()
            }
            3 -> {
                (holder as TitleViewHolder)
                val data = items[position] as PlanItem.HeaderItem
                holder.binding.setColorScheme(theme)
                holder.binding.setTitleItem(data)
                holder.binding.executePendingBindings()
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: PlanItem.DataItem)
    }

    /**
     * The click listener is set once per holder and reads the item from the binding at tap time,
     * so it follows whatever item the recycled holder was last bound to. Nothing happens if no
     * summary is bound or no listener was given.
     */
    inner class ItemViewHolder(val binding: ItemGestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.actionButton.setOnClickListener {
                binding.mSummary?.let { item -> clickListener?.onItemClick(item) }
            }

        }
    }

    inner class BalanceViewHolder(val binding: ItemMainBalanceBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class TitleViewHolder(val binding: NewAdapterTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
