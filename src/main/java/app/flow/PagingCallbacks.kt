package app.flow

import androidx.paging.PageKeyedDataSource
import app.flowstate.PagingSource

/** Hands a page after the first to Paging: its items and the next page's key (null at the end). */
class ResultCallback(private val callback: PageKeyedDataSource.LoadCallback<Int, Any>) {
    fun deliver(nextKey: Int?, items: List<Any>) = callback.onResult(items, nextKey)
}

/** Hands the first page to Paging: its items, the list's [count], and the next page's key. */
class StateCallback(private val callback: PageKeyedDataSource.LoadInitialCallback<Int, Any>) {
    fun deliver(count: Int, nextKey: Int?, items: List<Any>) =
        callback.onResult(items, 0, maxOf(count, items.size), null, nextKey)
}

/**
 * A failed load kept for a retry: [kind] 1 loads the page [params] names again, 2 the first page.
 */
class PagingAction(
    private val kind: Int,
    private val source: PagingSource,
    private val params: Any,
    private val callback: Any,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            source.loadNext(params as app.paging.PageState, callback as ResultCallback)
        } else {
            source.loadFirst(params as settings.SyncConfig, callback as StateCallback)
        }
    }
}
