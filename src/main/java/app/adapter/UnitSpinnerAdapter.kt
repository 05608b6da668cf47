/*
 * Backs a spinner with the strings of an array resource, read once in the constructor. Each
 * getView call inflates a new themed title row showing the string at that position; getItem
 * returns the string itself and getItemId the position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.ArrayRes
import app.databinding.TitleBinding as CustomSimpleListItemBinding
import app.model.ThemeModel

class UnitSpinnerAdapter(private val context: Context, private val themeModel: ThemeModel, @ArrayRes items: Int) :
    BaseAdapter() {
    /**
     * The constructor parameter holds the resource id, and this property keeps the resolved
     * strings; later changes to the resource are not picked up.
     */
    private var items: Array<out String> = context.resources.getStringArray(items)

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Positions double as ids because the strings carry no ids of their own.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CustomSimpleListItemBinding.inflate(inflater, parent, false)

        binding.theme = themeModel
        binding.title.text = items[position]
        binding.executePendingBindings()

        return binding.root
    }
}
