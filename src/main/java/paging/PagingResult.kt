package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkState

/** A paged list and its states, with what [refresh], [retry] and [clear] do (athletics). */
@Suppress("DEPRECATION")
class PagingResult<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val refreshState: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val clear: () -> Unit,
)
