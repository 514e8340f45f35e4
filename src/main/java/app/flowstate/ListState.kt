package app.flowstate

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkState

/**
 * A paged list as its view model hands it to the screen: the list, the state of its first load
 * (pull-to-refresh) and of its latest page, and what refresh, retry and reload do.
 * [clearAction] runs when the view model is cleared.
 */
@Suppress("DEPRECATION")
class ListState(
    val dataSource: LiveData<out PagedList<*>>,
    val refreshState: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val refreshAction: () -> Unit,
    val retryAction: () -> Unit,
    val getItemsAction: () -> Unit,
    val clearAction: () -> Unit = {},
)
