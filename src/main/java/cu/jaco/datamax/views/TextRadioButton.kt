package cu.jaco.datamax.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.Gravity
import android.widget.RadioButton
import kotlin.properties.Delegates

/**
 * A radio button shown as a text chip: no radio circle, and a rounded fill, outline and text
 * colour that follow the checked state. It stays a RadioButton, so a RadioGroup checks it by id.
 */
class TextRadioButton(context: Context, set: AttributeSet?) : RadioButton(context, set) {

    var buttonColorOn by colorProperty(Color.DKGRAY)
    var buttonColorOff by colorProperty(Color.TRANSPARENT)
    var buttonStrokeColorOn by colorProperty(Color.DKGRAY)
    var buttonStrokeColorOff by colorProperty(Color.DKGRAY)
    var buttonTextColorOn by colorProperty(Color.WHITE)
    var buttonTextColorOff by colorProperty(Color.DKGRAY)

    init {
        // Hides the radio circle so only the text and background show.
        buttonDrawable = null
        gravity = Gravity.CENTER
        applyColors()
    }

    /**
     * StateListDrawable uses the first state that matches, so checked comes first and the
     * wildcard last.
     */
    fun applyColors() {
        val res = StateListDrawable()
        res.addState(intArrayOf(android.R.attr.state_checked), chip(buttonColorOn, buttonStrokeColorOn))
        res.addState(StateSet.WILD_CARD, chip(buttonColorOff, buttonStrokeColorOff))
        background = res
        setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(buttonTextColorOn, buttonTextColorOff)))
    }

    /**
     * A colour whose change redraws the button at once.
     */
    private fun colorProperty(initial: Int) = Delegates.observable(initial) { _, _, _ -> applyColors() }

    private fun chip(fill: Int, stroke: Int): GradientDrawable {
        val density = resources.displayMetrics.density
        return GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(fill)
            setStroke(Math.round(density), stroke)
        }
    }
}
