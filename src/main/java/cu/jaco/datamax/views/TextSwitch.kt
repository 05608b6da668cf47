/*
 * Builds a two-position switch from a horizontal RadioGroup holding an off RadioButton on the left
 * and an on RadioButton on the right. The constructor reads XML attributes into the style
 * properties, whose setters either rebuild the state-dependent backgrounds through
 * updateButtonBackgrounds or recolor the labels according to the private checked flag. A click on
 * either button goes through onClick to updateChecked, which asks onCheckedListener whether to
 * accept the new state before moving the radio selection and label colors. onMeasure gives both
 * buttons the size of the larger one once and caches the result for later passes.
 */
package cu.jaco.datamax.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.StateSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.util.dp as dpToPx
import cu.jaco.datamax.R
import top.defaults.drawabletoolbox.DrawableBuilder
import kotlin.math.max
import kotlin.random.Random

class TextSwitch : RadioGroup, View.OnClickListener {

    /**
     * Cached measured size: zero means not yet computed, and once both are set onMeasure reuses
     * them for every later pass.
     */
    private var mHeight: Int = 0
    private var mWidth: Int = 0
    /**
     * Its return value decides whether a click-initiated toggle takes effect; see updateChecked.
     */
    var onCheckedListener: OnCheckedListener? = null

    var switchTextOn = ""
        set(value) {
            onButton?.text = value
            field = value
        }
    var switchTextOff = ""
        set(value) {
            offButton?.text = value
            field = value
        }

    /**
     * The selected side shows this color, and the unselected side shows it too unless
     * switchOffInvisible makes it transparent. During construction both buttons are still null, so
     * these safe calls do nothing.
     */
    var switchTextColor = Color.WHITE
        set(value) {
            field = value
            val colorOff = if (switchOffInvisible) Color.TRANSPARENT else value

            if (checked) {
                offButton?.setTextColor(colorOff)
                onButton?.setTextColor(value)
            } else {
                offButton?.setTextColor(value)
                onButton?.setTextColor(colorOff)
            }
        }

    var switchColorOn = Color.WHITE
        set(value) {
            field = value
            // While the constructor runs the buttons do not exist yet, so this call only replaces
            // the group background; button selectors are assigned only by calls made after the
            // buttons are created.
            updateButtonBackgrounds(this, switchColorOn = value, switchColorOff = switchColorOff)
        }
    var switchColorOff = Color.WHITE
        set(value) {
            field = value
            updateButtonBackgrounds(this, switchColorOn = switchColorOn, switchColorOff = value)
        }
    var switchColorBackground = Color.WHITE
        set(value) {
            field = value
            updateButtonBackgrounds(this, switchColorBackground = value)
        }
    var switchCornerRadius: Int = 0
        set(value) {
            field = value
            updateButtonBackgrounds(this, switchCornerRadius = value, switchColorOn = switchColorOn, switchColorOff = switchColorOff)
        }
    var switchStrokeColor: Int = 0
        set(value) {
            field = value
            updateButtonBackgrounds(this, switchStrokeColor = value)
        }
    /**
     * Defaults to true here, but the constructor overwrites it with the XML value, whose fallback
     * is false.
     */
    var switchOffInvisible: Boolean = true
        set(value) {
            field = value
            val colorOff = if (value) Color.TRANSPARENT else switchTextColor

            if (checked) {
                offButton?.setTextColor(colorOff)
                onButton?.setTextColor(switchTextColor)
            } else {
                offButton?.setTextColor(switchTextColor)
                onButton?.setTextColor(colorOff)
            }
        }

    /**
     * Not read from XML; when false, the corners where the two buttons meet are drawn square.
     */
    var switchRoundAllCorners: Boolean = true
        set(value) {
            field = value
            updateButtonBackgrounds(this, switchRoundAllCorners = value)
        }

    /**
     * True means the right-hand on button is the selected one; it is changed only inside
     * updateChecked.
     */
    private var checked: Boolean = false

    /**
     * Random ids give the RadioGroup distinct child ids to track which button is checked; they
     * differ on every construction.
     */
    private val offButtonId = Random.nextInt()
    private val onButtonId = Random.nextInt()

    private val offButton: RadioButton?
    private val onButton: RadioButton?


    fun updateButtonBackgrounds(ts: TextSwitch, switchColorOn: Int = ts.switchColorOn, switchColorOff: Int = ts.switchColorOff, switchCornerRadius: Int = ts.switchCornerRadius, switchRoundAllCorners: Boolean = ts.switchRoundAllCorners, switchColorBackground: Int = ts.switchColorBackground, switchStrokeColor: Int = ts.switchStrokeColor) {

        // Each parameter defaults to the current property of ts, so a setter passes only what it
        // changes. The group background is a rectangle with rounded corners, a one-dp stroke and
        // the background fill.
        val groupRadius = DrawableBuilder().apply {
            rectangle()
            topLeftRadius(switchCornerRadius)
            topRightRadius(switchCornerRadius)
            bottomRightRadius(switchCornerRadius)
            bottomLeftRadius(switchCornerRadius)

            strokeColor(switchStrokeColor)
            solidColor(switchColorBackground)
            strokeWidth(1.dpToPx)
        }
        ts.background = groupRadius.build()

        // The buttons sit one dp inside the stroke, so their radius shrinks by that amount to
        // follow the outer curve. For example, if 1.dpToPx is 3, a radius of 12 gives 9, while a
        // radius of 2 gives -1 and is clamped to 0.
        val compensationR = switchCornerRadius - 1.dpToPx
        val innerRadius = if (compensationR < 0) 0 else compensationR
        // When switchRoundAllCorners is false, the corners where the two buttons touch get radius
        // 0.
        val realOuterRadius = if(switchRoundAllCorners) innerRadius else 0

        // The pressed state uses the on color at alpha 153 of 255, about 60 percent opacity.
        val bgColorPressed = Color.argb(153, Color.red(switchColorOn), Color.green(switchColorOn), Color.blue(switchColorOn))

        // The first three builders serve the left off button and the last three the right on
        // button, with the corner radii in mirrored order. Each button's outer corners therefore
        // take innerRadius and its shared edge takes realOuterRadius. Each button gets a selector
        // built from its unchecked, checked and pressed drawables.
        DrawableBuilder().apply { solidColor(switchColorOn); cornerRadii(innerRadius, realOuterRadius, realOuterRadius, innerRadius) }.also { dOn ->
            DrawableBuilder().apply { solidColor(switchColorOff); cornerRadii(innerRadius, realOuterRadius, realOuterRadius, innerRadius) }.also { dOff ->
                DrawableBuilder().apply { solidColor(bgColorPressed); cornerRadii(innerRadius, realOuterRadius, realOuterRadius, innerRadius) }.also { dPressed ->
                    DrawableBuilder().apply { solidColor(switchColorOn); cornerRadii(realOuterRadius, innerRadius, innerRadius, realOuterRadius) }.also { dOnEnd ->
                        DrawableBuilder().apply { solidColor(switchColorOff); cornerRadii(realOuterRadius, innerRadius, innerRadius, realOuterRadius) }.also { dOffEnd ->
                            DrawableBuilder().apply { solidColor(bgColorPressed); cornerRadii(realOuterRadius, innerRadius, innerRadius, realOuterRadius) }.also { dPressedEnd ->
                                ts.offButton?.background = ts.createSelector(dOff.build(), dOn.build(), dPressed.build())
                                ts.onButton?.background = ts.createSelector(dOffEnd.build(), dOnEnd.build(), dPressedEnd.build())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, so checked wins over pressed, and
     * the wildcard serves every other state only because it is added last.
     */
    fun createSelector(defaultDrawable: Drawable, checkedDrawable: Drawable, pressedDrawable: Drawable): StateListDrawable {
        val res = StateListDrawable()

        res.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        res.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        res.addState(StateSet.WILD_CARD, defaultDrawable)

        return res
    }

    /**
     * The property assignments below run their setters while offButton and onButton are still
     * null, so they only store values and set the group background.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        orientation = RadioGroup.HORIZONTAL

        //read input
        var array = context.obtainStyledAttributes(attr, R.styleable.TextSwitch, 0, 0)
        // The indices are positions within R.styleable.TextSwitch; missing labels fall back to the
        // platform yes and no strings.
        switchTextOn = array.getString(9) ?: context.getString(android.R.string.yes)
        switchTextOff = array.getString(8) ?: context.getString(android.R.string.no)
        switchColorOn = array.getInt(2, Color.RED)
        switchColorOff = array.getInt(1, Color.TRANSPARENT)
        switchTextColor = array.getInt(7, Color.WHITE)
        switchCornerRadius = array.getDimension(3, 0f).toInt()
        switchOffInvisible = array.getBoolean(4, false)
        switchColorBackground = array.getInt(0, Color.TRANSPARENT)
        switchStrokeColor = array.getInt(6, Color.TRANSPARENT)
        array.recycle()

        //read input measures
        array = context.obtainStyledAttributes(attr, arrayOf(android.R.attr.layout_width, android.R.attr.layout_height).toIntArray(), 0, 0)
        // enum values such as wrap_content cannot be read as a dimension
        val widthIE = try {
            array.getDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()).toInt()
        } catch (e: UnsupportedOperationException) {
            array.getInt(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val heightIE = try {
            array.getDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()).toInt()
        } catch (e: UnsupportedOperationException) {
            array.getInt(1, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        array.recycle()

        // Keeps WRAP_CONTENT (-2), MATCH_PARENT (-1) and positive pixel sizes, and turns any other
        // negative value into 0.
        val innerButtonsWidth = if (widthIE != ViewGroup.LayoutParams.WRAP_CONTENT && widthIE != ViewGroup.LayoutParams.MATCH_PARENT && widthIE < 0) 0 else widthIE
        val innerButtonsHeight = if (heightIE != ViewGroup.LayoutParams.WRAP_CONTENT && heightIE != ViewGroup.LayoutParams.MATCH_PARENT && heightIE < 0) 0 else heightIE

        val margin = 1.dpToPx
        // A fixed width is split between the two buttons after removing one margin, so 201 px with
        // a 1 px margin gives 100 each. A fixed height loses the top and bottom margins, so 50
        // gives 48. Zero and the layout constants pass through unchanged.
        val widthInner = if(innerButtonsWidth>0) (innerButtonsWidth - margin) / 2 else innerButtonsWidth
        val heightInner = if(innerButtonsHeight>0) innerButtonsHeight - margin * 2 else innerButtonsHeight

        offButton = RadioButton(context).also { rb ->
            rb.id = offButtonId
            // The group's own padding is copied into each button and cleared at the end of the
            // constructor, so XML padding spaces the labels rather than the outline.
            rb.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            rb.setTypeface(null, Typeface.BOLD)
            rb.layoutParams = RadioGroup.LayoutParams(widthInner, heightInner).also {
                // The off button has no end margin and the on button no start margin, so the two
                // meet in the middle inside the one-dp stroke.
                it.setMargins(margin, margin, 0, margin)
                // Equal weights share the width evenly until onMeasure replaces them with a fixed
                // common size and weight 0.
                it.weight = 50f
                it.gravity = Gravity.CENTER
            }
            rb.text = switchTextOff
            rb.minEms = 3
            rb.textAlignment = TEXT_ALIGNMENT_CENTER
            rb.setTextColor(switchTextColor)
            // Removing the button drawable hides the radio circle, so only the text and background
            // show.
            rb.buttonDrawable = null
        }

        onButton = RadioButton(context).also { rb ->
            rb.id = onButtonId
            rb.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            rb.setTypeface(null, Typeface.BOLD)
            rb.layoutParams = RadioGroup.LayoutParams(widthInner, heightInner).also {
                it.setMargins(0, margin, margin, margin)
                it.weight = 50f
                it.gravity = Gravity.CENTER
            }
            rb.text = switchTextOn
            rb.minEms = 3
            rb.textAlignment = TEXT_ALIGNMENT_CENTER
            rb.setTextColor(switchTextColor)
            rb.buttonDrawable = null
        }

        addView(offButton)
        addView(onButton)

        // The initial state from android:checked is applied without asking the listener.
        context.obtainStyledAttributes(attr, arrayOf(android.R.attr.checked).toIntArray(), 0, 0).also {
            updateChecked(it.getBoolean(0, false), false)
        }.recycle()

        offButton.setOnClickListener(this)
        onButton.setOnClickListener(this)

        setPadding(0, 0, 0, 0)
    }

    /**
     * Follows the usual MeasureSpec rules: EXACTLY takes the spec size, AT_MOST takes the smaller
     * of content and spec, and UNSPECIFIED takes the content size. For example, content of 300
     * under AT_MOST 200 yields 200 and logs the warning.
     */
    fun measureDimension(contentSize: Int, measureSpec: Int): Int {
        var result: Int

        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = contentSize
            if (specMode == MeasureSpec.AT_MOST) {
                if (contentSize > specSize)
                    result = specSize
            }
        }

        if (result < contentSize) Log.e(TextSwitch::class.java.name, "The view is too small, the content might get cut")

        return result
    }

    fun updateChecked(newChecked: Boolean, notifyListener: Boolean) {

        // When notifying, the change is accepted only if a listener exists and returns true; with
        // no listener the safe call yields null and the change is refused. Without notification
        // the change is accepted.
        val event = if (notifyListener) {
            onCheckedListener?.onCheckedChanged(newChecked) == true
        } else true

        val colorOff = if (switchOffInvisible) Color.TRANSPARENT else switchTextColor

        if (checked != newChecked && event) { //only apply new selection when is changing and allows
            offButton?.isChecked = false
            onButton?.isChecked = false
        }

        if (checked != newChecked && newChecked && event) {
            onButton?.isChecked = true
        } else if (checked != newChecked && !newChecked && event) {
            offButton?.isChecked = true
        } else {
            // With no state change, the button matching newChecked is re-checked if it lost its
            // check. When the listener refused, neither button is touched and the selection
            // restored in onClick stands.
            if (newChecked && onButton?.isChecked != true && event) onButton?.isChecked = true
            if (!newChecked && offButton?.isChecked != true && event) offButton?.isChecked = true
        }

        if (checked != newChecked && event) checked = newChecked

        // Labels are recolored from checked on every call, even when the change was refused.
        if (checked) {
            offButton?.setTextColor(colorOff)
            onButton?.setTextColor(switchTextColor)
        } else {
            offButton?.setTextColor(switchTextColor)
            onButton?.setTextColor(colorOff)
        }
    }

    override fun onClick(v: View?) {

        // Clicking a RadioButton checks it before this listener runs, so the current selection is
        // restored first and remains if updateChecked refuses. Every click requests the opposite
        // state, so tapping the already selected side also toggles.
        if (checked) onButton?.isChecked = true else offButton?.isChecked = true

        updateChecked(!checked, true)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Runs only on the first pass; after that the cached size is used even if later specs
        // differ.
        if (mHeight == 0 || mWidth == 0) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)

            //calculate sizes of elements
            val widthOff = offButton?.measuredWidth ?: 0
            val heightOff = offButton?.measuredHeight ?: 0

            val widthOn = onButton?.measuredWidth ?: 0
            val heightOn = onButton?.measuredHeight ?: 0

            // Takes the wider button plus its start and end margins. For example, buttons 80 and
            // 100 px wide with 1 px margins give 101.
            val horizontalSize = max(
                    widthOff + ((offButton?.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) + ((offButton?.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0),
                    widthOn + ((onButton?.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) + ((onButton?.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)
            )

            val verticalSize = max(
                    heightOn + ((onButton?.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + ((onButton?.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0),
                    heightOff + ((offButton?.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + ((offButton?.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
            )

            (offButton?.layoutParams as LayoutParams).also {
                // Both buttons get the same fixed size and weight 0, so they stay equal regardless
                // of label length.
                it.width = max(widthOff, widthOn)
                it.height = max(heightOn, heightOff)
                it.weight = 0f
            }
            (onButton?.layoutParams as LayoutParams).also {
                it.width = max(widthOff, widthOn)
                it.height = max(heightOn, heightOff)
                it.weight = 0f
            }

            // Twice the larger button plus padding; for example, 101 * 2 = 202 when padding is
            // zero, as the constructor leaves it.
            val origWidth = horizontalSize * 2 + paddingLeft + paddingRight
            val origHeight = verticalSize + paddingTop + paddingBottom

            mWidth = measureDimension(origWidth, widthMeasureSpec)
            mHeight = measureDimension(origHeight, heightMeasureSpec)
        }

        setMeasuredDimension(mWidth, mHeight)

        // Children are measured again so they pick up the fixed sizes assigned above.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Implementations return true to accept a change requested by a click and false to keep the
     * current state.
     */
    interface OnCheckedListener {
        fun onCheckedChanged(checked: Boolean): Boolean
    }
}
