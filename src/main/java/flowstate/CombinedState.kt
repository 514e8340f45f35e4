package flowstate

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkState

/**
 * A paged list whose loads also drive a loading flag and a plain copy of the loaded items (for
 * picking one by id): [setLoading] follows [networkState], [setItems] each new list. [retry]
 * loads the list again through [refresh].
 */
@Suppress("DEPRECATION")
class CombinedState<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    private val refresh: () -> Unit,
    setLoading: (Boolean) -> Unit,
    setItems: (List<T>) -> Unit,
) {
    // Strong reference so the weakly registered callback of the current list is not collected.
    private var itemsCallback: PagedList.Callback? = null

    init {
        // The view model owns these live data, so observing them for its whole life leaks nothing.
        networkState.observeForever { setLoading(it.isLoading) }
        pagedList.observeForever { list ->
            setItems(list.snapshot().filterNotNull())
            val callback = object : PagedList.Callback() {
                override fun onChanged(position: Int, count: Int) = setItems(list.snapshot().filterNotNull())
                override fun onInserted(position: Int, count: Int) = setItems(list.snapshot().filterNotNull())
                override fun onRemoved(position: Int, count: Int) = setItems(list.snapshot().filterNotNull())
            }
            itemsCallback = callback
            list.addWeakCallback(callback)
        }
    }

    fun retry() = refresh()
}
