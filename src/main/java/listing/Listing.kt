package listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkState

/**
 * A paged list as a screen shows it: the pages, the state of the latest load and of the first
 * ([refreshState], for pull-to-refresh), and what the screen can ask for: [refresh] from the start,
 * [retry] a failed load, [reload] what depends on the list (the stream's badges).
 */
class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val reload: () -> Unit,
)
