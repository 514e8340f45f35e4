package app.avatar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A picture stand-in that shows a person's initials: the [config]'s shape filled with its colour,
 * with the initials centred on it in bold, and a ring in a darker shade when a border width is set.
 * Used as the placeholder while, or instead of, loading a profile picture.
 */
class AvatarDrawable(private val config: AvatarConfig) : ShapeDrawable(config.shape) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = config.textColor
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = config.borderWidth.toFloat()
        val hsv = FloatArray(3)
        Color.colorToHSV(config.color, hsv)
        hsv[2] *= 0.9f
        color = Color.HSVToColor(Color.alpha(config.color), hsv)
    }

    init {
        paint.color = config.color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        if (config.borderWidth > 0) {
            val inset = config.borderWidth / 2f
            val left = r.left + inset
            val top = r.top + inset
            val right = r.right - inset
            val bottom = r.bottom - inset
            if (config.shape is OvalShape) {
                canvas.drawOval(left, top, right, bottom, borderPaint)
            } else {
                canvas.drawRoundRect(left, top, right, bottom, config.radius, config.radius, borderPaint)
            }
        }
        val text = config.text ?: return
        val width = if (config.size > 0) config.size else r.width()
        val height = if (config.size > 0) config.size else r.height()
        textPaint.textSize = if (config.textSize > 0) config.textSize.toFloat() else minOf(width, height) / 2f
        val x = r.left + width / 2f
        val y = r.top + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, x, y, textPaint)
    }

    override fun getIntrinsicWidth(): Int = config.size

    override fun getIntrinsicHeight(): Int = config.size
}
