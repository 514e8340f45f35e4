package app.avatar

import android.graphics.Color
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * How an [AvatarDrawable] looks: the initials [text] in [textColor] at [textSize] pixels, on a
 * [shape] filled with [color]. [size] is its width and height in pixels, [radius] the corner
 * radius of its ring, and [borderWidth] the width of that ring. A size, text size or border width
 * of 0 or less is unset: the drawable then fills its bounds, the text takes half the height, and
 * no ring is drawn.
 */
class AvatarConfig {
    var text: String? = null
    var textColor: Int = Color.WHITE
    var textSize: Int = -1
    var color: Int = Color.GRAY
    var shape: Shape = RectShape()
    var radius: Float = 0f
    var size: Int = -1
    var borderWidth: Int = 0
}
