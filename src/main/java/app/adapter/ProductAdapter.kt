/*
 * Renders a flat list of plan entries in three row kinds for a RecyclerView. getItemViewType turns
 * each entry's subclass into a code, onCreateViewHolder inflates the holder for that code, and
 * onBindViewHolder casts the holder and the entry back using the same code before binding the
 * shared theme model and the entry. Data rows also wire their buy button to the optional listener.
 * The three places that use the codes must agree, or a cast in onBindViewHolder fails.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding as AdapterCategoryHeaderBinding
import app.databinding.AdapterItemBinding
import app.databinding.ItemTitleBinding as AdapterTitleBinding
import app.model.PlanItem
import app.model.ThemeModel
import com.google.android.material.button.MaterialButton
import cu.jaco.datamax.R

class ProductAdapter(var themeModel: ThemeModel, private val items: List<PlanItem>,
                     private val listener: OnBuyClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the entry whose buy button was pressed; the adapter holds it as nullable, so clicks
     * do nothing when it is null.
     */
    interface OnBuyClickListener {
        fun onBuyClick(item: PlanItem.DataItem)
    }

    /**
     * Each holder keeps its binding so onBindViewHolder can set variables without looking views up
     * again.
     */
    inner class ItemHolder(val binding: AdapterItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class CategoryHolder(val binding: AdapterCategoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    inner class TitleHolder(val binding: AdapterTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    // View types: 1 = item, 2 = header, 3 = category
    override fun getItemViewType(position: Int): Int {
        // Actual mapping: separator entries give 2 and use TitleHolder, header entries give 3 and
        // use CategoryHolder, data entries give 1 and use ItemHolder.
        return when (items[position]) {
            is PlanItem.SeparatorItem -> 2
            is PlanItem.HeaderItem -> 3
            is PlanItem.DataItem -> 1
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView sets itemViewType from getItemViewType for this position before binding,
        // which is why the casts below line up with the item's subclass.
        when (holder.itemViewType) {
            1 -> {
                val itemHolder = holder as ItemHolder
                val dataItem = items[position] as PlanItem.DataItem

                itemHolder.binding.setItem(themeModel)
                itemHolder.binding.setItemInfo(dataItem)
                itemHolder.binding.valueView.isSelected = true
                itemHolder.binding.executePendingBindings()

                // A new listener replaces the old one each time a recycled holder is rebound, and
                // it captures this bind's position, so a click reports the entry at that index.
                holder.itemView.findViewById<MaterialButton>(R.id.btn_buy)!!.setOnClickListener {
                    listener?.onBuyClick(items[position] as PlanItem.DataItem)
                }
            }
            2 -> {
                val titleHolder = holder as TitleHolder
                val detailItem = items[position] as PlanItem.SeparatorItem

                titleHolder.binding.setColorScheme(themeModel)
                titleHolder.binding.setDetailItem(detailItem)
                titleHolder.binding.executePendingBindings()
            }
            3 -> {
                val categoryHolder = holder as CategoryHolder
                val header = items[position] as PlanItem.HeaderItem
                categoryHolder.binding.setTheme(themeModel)
                categoryHolder.binding.setItem(header)
                categoryHolder.binding.executePendingBindings()

            }
        }
    }

    /**
     * Type 1 uses the generated binding's static inflate, while types 2 and 3 pass explicit layout
     * ids to DataBindingUtil; parent is given only for layout params, with attachToRoot false as
     * RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> TitleHolder(DataBindingUtil.inflate(inflater, R.layout.adapter_title, parent, false))
            3 -> CategoryHolder(DataBindingUtil.inflate(inflater, R.layout.adapter_category_header, parent, false))
            1 -> ItemHolder(AdapterItemBinding.inflate(inflater, parent, false))
            else -> ItemHolder(AdapterItemBinding.inflate(inflater, parent, false))
        }
    }

}
