/*
 * Binds one plan row: a plan data item supplies the texts, sizes and plan state, and a theme
 * supplies the colours. Setters store a variable, set its dirty bit and request a rebind, and
 * executeBindings later takes and clears the bits and updates only the views whose inputs changed.
 * Bit 1 marks the data item, bit 2 the theme and bit 4 a full rebind, so mask 5 selects the data
 * work and mask 6 the colour work.
 */
package app.databinding

import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.model.PlanItem
import app.model.ThemeModel
import com.google.android.material.button.MaterialButton
import cu.jaco.datamax.R
import androidx.databinding.adapters.TextViewBindingAdapter
import app.util.BindingAdapters

/**
 * Views come from the mapped bindings array by index: index 0 is the root layout and indexes 1 to
 * 7 are handed to the superclass in the order shown.
 */
class PackageItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : AdapterItemBinding(bindingComponent, root, 0, bindings[7] as ImageView, bindings[6] as TextView, bindings[5] as MaterialButton, bindings[4] as TextView, bindings[2] as TextView, bindings[1] as Space, bindings[3] as TextView) {
    // 1: itemInfo changed, 2: item changed, 4: rebind everything
    var mDirtyFlags = -1L

    val mboundView0: RelativeLayout

    init {
        // The layout tags are cleared once the views are mapped, and the root then stores this
        // binding under R.id.dataBinding so it can be found from the view.
        iconView.tag = null
        titleView.tag = null
        actionButton.tag = null
        subtitleView.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        detailView.tag = null
        spacerView.tag = null
        valueView.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable ids as notified by the setters below
        when (variableId) {
            // Any other id returns false so the caller knows this binding does not hold that
            // variable.
            5 -> setItemInfo(variable as PlanItem.DataItem?)

            14 -> setItem(variable as ThemeModel?)

            else -> variableSet = false
        }
        return variableSet
    }

    override fun setItemInfo(itemInfo: PlanItem.DataItem?) {
        this.itemInfo = itemInfo
        // The bit is set under the same lock that executeBindings uses, so a change made during a
        // bind is kept for the next one.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    override fun setItem(item: ThemeModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are copied and cleared together, so setter calls made after this point mark
        // new work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val theme = this.itemInfo
        var balance = 0.0
        var price = 0.0
        var detail: String? = null
        var buyText: String? = null
        var value: String? = null
        var subtitle: Spannable? = null
        var active = false
        var titleColor = 0
        var ivTextSize = 0f
        var btnTextColor = 0
        var numberMargin = 0f
        val item = this.item
        // Runs for a data item change or a full rebind. With a null data item every value keeps
        // its default, so the texts are cleared and setPlanState gets 0, 0 and false.
        if ((dirtyFlags and 5L) != 0L) {
            if (theme != null) {
                detail = theme.unit
                // read itemInfo.label
                subtitle = theme.label
                price = theme.balance
                active = theme.active
                value = theme.amount
                balance = theme.price
                buyText = theme.buyText
            }

            // An amount counts only when it is non-null and non-empty. Amount "2.5" has length 3,
            // so detailView uses R.dimen.big_number and the spacer gets R.dimen.small_margin; null
            // or "" gives R.dimen.title and R.dimen.smallest_margin.
            val hasAmount = (if (value != null) value.length else 0) != 0
            if ((dirtyFlags and 5L) != 0L) {
                if (hasAmount) {
                    dirtyFlags = dirtyFlags or 0x10L
                    dirtyFlags = dirtyFlags or 64L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                    dirtyFlags = dirtyFlags or 32L
                }
            }
            titleColor = if (hasAmount) R.dimen.big_number else R.dimen.title
            ivTextSize = detailView.resources.getDimension(titleColor)
            numberMargin = if (hasAmount) {
                spacerView.resources.getDimension(R.dimen.small_margin)
            } else {
                spacerView.resources.getDimension(R.dimen.smallest_margin)
            }
        }
        var clrPrimary = 0
        var clrTexts = 0
        // With a null theme both colours stay 0, which as an ARGB int is fully transparent.
        if ((dirtyFlags and 6L) != 0L) {
            if (item != null) {
                clrPrimary = item.primary
                clrTexts = item.texts
            }
        }
        if ((dirtyFlags and 6L) != 0L) {
            BindingAdapters.setImageTint(iconView, clrTexts)
            titleView.setTextColor(clrTexts)
            actionButton.setTextColor(clrPrimary)
            BindingAdapters.setStrokeColor(actionButton, clrTexts)
            subtitleView.setTextColor(clrTexts)
            BindingAdapters.setBackgroundTint(mboundView0, clrTexts)
            detailView.setTextColor(clrTexts)
            valueView.setTextColor(clrTexts)
        }
        if ((dirtyFlags and 5L) != 0L) {
            BindingAdapters.setPlanState(iconView, price, balance, active)
            BindingAdapters.setPlanState(titleView, price, balance, active)
            // A null or empty buy text clears the button text.
            TextViewBindingAdapter.setText(actionButton, buyText)
            BindingAdapters.setPlanState(actionButton, price, balance, active)
            TextViewBindingAdapter.setText(subtitleView, subtitle)
            TextViewBindingAdapter.setText(detailView, value)
            // getDimension already returns pixels, so the size is set in the pixel unit rather
            // than being scaled again.
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ivTextSize)
            // The layout params are changed and then set back so the view is laid out again with
            // the new start margin; the float margin is truncated to whole pixels.
            val layoutParams = spacerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = numberMargin.toInt()
            spacerView.layoutParams = layoutParams
            TextViewBindingAdapter.setText(valueView, detail)
        }
    }

    /**
     * Maps the eight views of the inflated layout into the array that the private constructor
     * reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null))
}
