package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkState

/** A feed's paged list and its states, with what [refresh], [retry] and [clear] do. */
@Suppress("DEPRECATION")
class FeedPagingState<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val clear: () -> Unit,
)
