package documents

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The documents screen's filter panel; a tap on it is passed to the listener the screen sets. */
class FilterSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun setListener(listener: () -> Unit) = setOnClickListener { listener() }
}
