package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Opens the links of a text as LinkMovementMethod does, unless [onLinkClickListener] (given the
 * view and the link's URL) handles the tap and returns true.
 */
class ClickableLinkMovementMethod : LinkMovementMethod() {
    var onLinkClickListener: ((TextView, String) -> Boolean)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null && onLinkClickListener?.invoke(widget, link.url) == true) return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
