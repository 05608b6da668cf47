/*
 * Draws a colored disc with a thin contrasting ring: an inner FrameLayout, inset by one dp, sits
 * inside this frame and both use the same background drawable. applyColor tints the inner one with
 * the chosen color and the outer one, visible only in the margin, with white or dark gray. Setting
 * colorCircle reapplies both tints.
 */
package cu.jaco.datamax.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import app.util.dp as dpToPx
import cu.jaco.datamax.R

class ColorCircle(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {

    var colorCircle = Color.WHITE
        set(value) {
            field = value
            applyColor(value)
        }
    private var backgroundResId = R.drawable.bg_circle

    private val innerFrame: FrameLayout?

    init {
        var array = context.obtainStyledAttributes(set, R.styleable.ColorCircle, 0, 0)

        // The default -1 is opaque white as an ARGB int. This runs the setter while innerFrame is
        // still unassigned, so applyColor skips the inner frame here and runs again once the frame
        // exists.
        colorCircle = array.getInt(0, -1)
        array.recycle()

        array = context.obtainStyledAttributes(set, arrayOf(android.R.attr.background).toIntArray(), 0, 0)
        // An android:background from XML replaces the circle drawable for both layers.
        backgroundResId = array.getResourceId(0, R.drawable.bg_circle)
        array.recycle()

        innerFrame = FrameLayout(context)
        addView(innerFrame)

        innerFrame.layoutParams = (innerFrame.layoutParams as LayoutParams).also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            val margin = 1.dpToPx
            it.setMargins(margin, margin, margin, margin)
        }

        applyColor(colorCircle)
    }

    fun applyColor(color: Int) {
        innerFrame?.setBackgroundResource(backgroundResId)
        setBackgroundResource(backgroundResId)

        val luminance = ColorUtils.calculateLuminance(color)
        // Colors with luminance below 0.25 get a white ring; all others, including pure white, get
        // a dark gray one. For example, black (luminance 0) gives white.
        val textColor = if (color != Color.WHITE && ColorUtils.calculateLuminance(color) < 0.25) Color.WHITE else Color.DKGRAY

        background?.setColorFilter(PorterDuffColorFilter(textColor, PorterDuff.Mode.MULTIPLY))
        innerFrame?.background?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
    }
}
