package e0

import androidx.core.graphics.ColorUtils

/** AndroidX's ColorUtils under the shrunk name; [d] is setAlphaComponent. */
object a_2 {
    fun d(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
