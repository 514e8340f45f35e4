/*
 * Collector that submits each paging snapshot to the list adapter. While the fragment is
 * refreshing and the list is near its top, it also posts b_2(14, fragment) on the recycler view.
 */
package app.chat.messages

import androidx.activity.b_2
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.databinding.MessagesListFragmentBinding
import app.flow.MessageListItem
import com.branelor.chat.ui.MessagesListFragment

class ScrollPositionCollector(
    private val fragment: MessagesListFragment,
    private val manager: LinearLayoutManager
) : suspend (PagingData<MessageListItem>) -> Unit {
    override suspend fun invoke(pagingData: PagingData<MessageListItem>) {
        fragment.adapter.submitData(pagingData)
        if (fragment.isRefreshing) {
            val index = manager.findFirstCompletelyVisibleItemPosition()
            // Positions 0 to 3 pass. So does -1, which is returned when no item is fully visible.
            if (index <= 3) {
                (fragment.binding as MessagesListFragmentBinding).recyclerView.post(b_2(14, fragment))
            }
        }
    }
}
