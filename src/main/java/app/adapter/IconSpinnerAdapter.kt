/*
 * Shows a spinner of three fixed choices, each a string resource paired by index with a drawable
 * resource. Every getView call inflates a new data-bound row, binds the theme model, the text and
 * the icon for that index, and returns the row's root view. getItem gives the string resource id
 * and getItemId the drawable id, so callers get resource ids, not loaded text.
 */
package app.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding as SpinnerWithIconBinding
import app.model.ThemeModel
import cu.jaco.datamax.R

class IconSpinnerAdapter(private val context: Context, private val themeModel: ThemeModel) : BaseAdapter() {
    /**
     * These two arrays are parallel: index i of textIds labels index i of iconIds, and getCount
     * reads only iconIds, so both must keep the same length.
     */
    private var textIds = intArrayOf(R.string.enforce_bug, R.string.suggest, R.string.dude)
    private var iconIds = intArrayOf(R.drawable.ic_bug, R.drawable.ic_recommend, R.drawable.ic_dude)

    override fun getCount(): Int {
        return iconIds.size
    }

    override fun getItem(position: Int): Any {
        return textIds[position]
    }

    override fun getItemId(position: Int): Long {
        return iconIds[position].toLong()
    }

    /**
     * convertView is not consulted; a fresh binding is inflated for every call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: SpinnerWithIconBinding = DataBindingUtil.inflate(inflater, R.layout.spinner_with_icon, parent, false)

        binding.packageStyle = themeModel
        binding.itemText.text = context.resources.getText(textIds[position])
        // The overload that takes a theme exists only from API 21, so older devices fall back to
        // the one-argument call.
        if (Build.VERSION.SDK_INT >= 21)
            binding.iconView.setImageDrawable(context.resources.getDrawable(iconIds[position], context.theme))
        else
            binding.iconView.setImageDrawable(context.resources.getDrawable(iconIds[position]))

        // Flushes the theme binding now, so the returned row is already styled when the spinner
        // measures it.
        binding.executePendingBindings()
        return binding.root
    }
}
