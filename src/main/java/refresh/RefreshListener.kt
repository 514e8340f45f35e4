package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.athletics.binding.AthleticsFragmentBinding

/**
 * A binding's pull-to-refresh listener; [kind] picks what it does. 2: the athletics list loads
 * again from the first page, for the day it shows.
 */
class RefreshListener(private val kind: Int, private val binding: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            2 -> (binding as AthleticsFragmentBinding).viewModel?.let { it.applyFilters(it.selectedDate.value.orEmpty()) }
        }
    }
}
