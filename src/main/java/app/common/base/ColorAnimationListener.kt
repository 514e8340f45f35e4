/*
 * Animator update listener that fades a text view's colour by writing the animated int as the
 * alpha byte over the fixed RGB of color.
 */
package app.common.base

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.TextView

class ColorAnimationListener(
    private val textView: TextView,
    private val color: Int,
    private val animationKind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        when (animationKind) {
            0 -> {
                // Both branches build the same value and drop color's own alpha: value 0x80 with
                // color 0xFF3366 gives 0x80FF3366.
                val colorWithAlpha: Int = (value shl 24) or
                        (0xFF0000 and color) or (0x00FF00 and color) or (0x0000FF and color)
                textView.setTextColor(colorWithAlpha)
            }
            else -> {
                val colorWithAlpha: Int = (value shl 24) or (Color.red(color) shl 16) or (Color.green(
                    color) shl 8) or Color.blue(color)
                textView.setTextColor(colorWithAlpha)
            }
        }
    }
}
