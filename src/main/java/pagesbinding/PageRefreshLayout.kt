package pagesbinding

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The page screen's pull-to-refresh layout; [a] sets what a pull does. */
class PageRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    fun a(listener: OnRefreshListener) = setOnRefreshListener(listener)
}
