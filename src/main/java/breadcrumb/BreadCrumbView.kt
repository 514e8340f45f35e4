package breadcrumb

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The documents screen's path from the top folder to the open one, one label per folder joined by
 * "›", scrolled to its end so that the open folder stays in sight.
 */
class BreadCrumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).also { addView(it) }

    /** Called with the position in the path of a folder label that is tapped (any but the open folder's). */
    var onItemClick: ((Int) -> Unit)? = null

    /** Shows [items] in their order, in place of the path shown before. */
    fun setBreadCrumbList(items: MutableList<BreadCrumbItem>) {
        row.removeAllViews()
        items.forEachIndexed { index, item ->
            row.addView(TextView(context).apply {
                text = if (index == 0) item.name else " › ${item.name}"
                tag = item.id
                if (index < items.lastIndex) setOnClickListener { onItemClick?.invoke(index) }
            })
        }
        post { fullScroll(FOCUS_RIGHT) }
    }
}
