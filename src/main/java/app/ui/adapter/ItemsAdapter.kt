package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGestionBinding
import app.databinding.ItemMainBalanceBinding
import app.databinding.NewAdapterTitleBinding
import app.model.AdapterModel
import app.model.ThemeModel

class ItemsAdapter(
    var theme: ThemeModel,
    val items: List<AdapterModel>,
    val clickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A selectable Category must be tested before the plain Category check, or it would get type 3
     * instead of 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is AdapterModel.Category && (items[position] as AdapterModel.Category).selectable)
            2
        else if (items[position] is AdapterModel.Item)
            1
        else if (items[position] is AdapterModel.Category)
            3
        else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ItemViewHolder(
                ItemGestionBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            2 -> BalanceViewHolder(
                ItemMainBalanceBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            3 -> TitleViewHolder(
                NewAdapterTitleBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            else -> ItemViewHolder(
                ItemGestionBinding.inflate(
                    layoutInflater, parent, false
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
                // Type 1 is also returned for entries that are neither Item nor Category, and this
                // cast assumes an Item.
                val summary = items[position] as AdapterModel.Item
                holder.binding.config = theme
                holder.binding.summary = summary
                // The selected state is set on every bind, because holders are reused for other
                // positions.
                holder.binding.unit.isSelected = true
                holder.binding.cardView.setCardBackgroundColor(theme.primaryDarkColor)
                holder.binding.executePendingBindings()
            }
            2 -> {
                (holder as BalanceViewHolder)
                val data = items[position] as AdapterModel.Category
                holder.binding.colorTheme = theme
                holder.binding.amountInfo = AdapterModel.Category(
                    data.iconRes,
                    data.name,
                    data.shortName,
                    data.selectable,
                    mainBalance = data.mainBalance.split(" ").firstOrNull() ?: "0.0"
                )
                holder.binding.executePendingBindings()
            }
            3 -> {
                (holder as TitleViewHolder)
                val data = items[position] as AdapterModel.Category
                holder.binding.colorScheme = theme
                holder.binding.titleItem = data
                holder.binding.executePendingBindings()
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: AdapterModel.Item)
    }

    /**
     * This is an inner class so the click handler can reach the adapter's clickListener.
     */
    inner class ItemViewHolder(val binding: ItemGestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.actionButton.setOnClickListener {
                // The item is read from the binding at click time, so a reused holder reports its
                // current item. Nothing happens before the first bind or when there is no
                // listener.
                binding.summary?.let { item -> clickListener?.onItemClick(item) }
            }

        }
    }

    inner class BalanceViewHolder(val binding: ItemMainBalanceBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class TitleViewHolder(val binding: NewAdapterTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
