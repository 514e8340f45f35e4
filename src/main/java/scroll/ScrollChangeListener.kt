package scroll

import androidx.core.widget.NestedScrollView

/** Told when [view] scrolls, so scroll indicators can follow. */
interface ScrollChangeListener {
    fun onScrollChanged(view: NestedScrollView, offset: Int)
}
