/*
 * Displays a list of plan items in a RecyclerView as two kinds of rows: header items get a title
 * layout, and every other item gets a card layout. getItemViewType maps each item to a view type
 * number. onCreateViewHolder inflates the data-binding layout for that number, and
 * onBindViewHolder casts the item back to its subtype and pushes it, along with the theme, into
 * the binding. The theme is fixed at construction and applied to every row.
 */
package app.balance.saldo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardInfoBinding as ItemBalanceBinding
import app.databinding.TextItemBinding2 as NewAdapterTitleBinding
import cu.jaco.datamax.R
import app.model.PlanItem as AdapterModel
import app.model.ThemeModel

class BalanceAdapter(themeModel : ThemeModel,
                     items : List<AdapterModel>,
                     listener : OnItemClickListener? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val items = items
    private var theme : ThemeModel
    
    init {
        this.theme = themeModel
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    /**
     * Header items report type 2 and anything else type 1; onCreateViewHolder and onBindViewHolder
     * branch on these same two numbers, so changing one means changing all three.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AdapterModel.HeaderItem -> 2
            
            else -> 1
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            val holder = holder as BalanceViewHolder
            // Every non-header item must be a DataItem, otherwise this cast throws
            // ClassCastException while binding.
            val item = items[position] as AdapterModel.DataItem
            (holder.binding).setTheme(theme)
            (holder.binding).setInfo(item)
            (holder.binding).footer.isSelected = true
            // The card colour comes straight from the theme's primaryDarkColor on each bind, not
            // from the bound layout variables.
            holder.binding.card.setCardBackgroundColor(theme.primaryDarkColor)
            (holder.binding).executePendingBindings()
        } else if (holder.itemViewType == 2) {
            val holder = holder as CategoryViewHolder
            val item = items[position] as AdapterModel.HeaderItem
            holder.binding.setColorScheme(theme)
            holder.binding.setTitleItem(item)
            // executePendingBindings applies the new values right away, so a recycled row does not
            // keep showing its previous item for a frame.
            holder.binding.executePendingBindings()
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                val binding = DataBindingUtil.inflate<NewAdapterTitleBinding>(inflater, R.layout.new_adapter_title, parent , false)
                CategoryViewHolder(binding)
            }
            
            else -> {
                // Any viewType other than 2, including 1, gets the balance card layout.
                val binding = DataBindingUtil.inflate<ItemBalanceBinding>(inflater, R.layout.item_balance , parent , false)
                BalanceViewHolder(binding )
            }
        }
    }
    
    inner class BalanceViewHolder(val binding: ItemBalanceBinding) : RecyclerView.ViewHolder(binding.root) {
      
    }
    
    inner class CategoryViewHolder(val binding:NewAdapterTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        
    }
    
   interface OnItemClickListener {
    
    }
}
