package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors

/** Runs the loads that "load again" starts, off the caller's thread. */
internal val retryExecutor = Executors.newCachedThreadPool()

/** Where a list's load stands: running, done, or failed with the server's or the network's [message]. */
data class NetworkState(val status: Status, val message: String? = null) {
    enum class Status { LOADING, LOADED, FAILED }

    val isLoading: Boolean get() = status == Status.LOADING

    companion object {
        @JvmField
        val LOADING = NetworkState(Status.LOADING)

        @JvmField
        val LOADED = NetworkState(Status.LOADED)

        fun error(message: String?) = NetworkState(Status.FAILED, message)
    }
}

/** One page of a section's list: its items, and how many pages the whole list has. */
data class PageResult<T>(val items: List<T>, val totalPages: Int)

/**
 * A list the server hands out in numbered pages (1, 2, ...) of [pageSize] items, for Paging's
 * PagedList. [loadPage] fetches one; a page past [PageResult.totalPages] is never asked for, so
 * the list ends with the server's last page. A failed load is kept, and [retryAllFailed] runs it
 * again. Paging calls the loads on its fetch thread, so each one waits for its page there.
 */
abstract class PageKeyedSource<T : Any>(private val pageSize: Int) : PageKeyedDataSource<Int, T>() {
    /** The state of the first page's load, which the pull-to-refresh shows. */
    val initialLoadState = MutableLiveData<NetworkState>()

    /** The state of the latest page's load. */
    val networkState = MutableLiveData<NetworkState>()

    /** [initialLoadState], under the names the athletics and dining lists read. */
    val refreshState: MutableLiveData<NetworkState> get() = initialLoadState

    val initialLoad: MutableLiveData<NetworkState> get() = initialLoadState

    @Volatile
    private var retryAction: (() -> Unit)? = null

    /** Fetches page [page] (from 1) of [pageSize] items; throws when the server can't give it. */
    abstract suspend fun loadPage(page: Int, pageSize: Int): PageResult<T>

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        initialLoadState.postValue(NetworkState.LOADING)
        networkState.postValue(NetworkState.LOADING)
        load(1, { retryAction = { loadInitial(params, callback) } }) { result ->
            retryAction = null
            initialLoadState.postValue(NetworkState.LOADED)
            callback.onResult(result.items, null, nextKey(1, result))
        }?.let { initialLoadState.postValue(it) }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        networkState.postValue(NetworkState.LOADING)
        load(params.key, { retryAction = { loadAfter(params, callback) } }) { result ->
            retryAction = null
            callback.onResult(result.items, nextKey(params.key, result))
        }
    }

    /** Pages are only ever appended after the first. */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) = Unit

    /** Runs the failed load again, if the last one failed. */
    fun retryAllFailed() {
        val retry = retryAction
        retryAction = null
        retry?.let { retryExecutor.execute { it() } }
    }

    /** [retryAllFailed], under the name the news list's "load again" calls. */
    fun retryOnItems() = retryAllFailed()

    /** [retryAllFailed], under the name the class stream's "load again" calls. */
    fun retry() = retryAllFailed()

    /** Forgets a failed load, so nothing is retried after the list is gone. */
    fun clear() {
        retryAction = null
    }

    private fun nextKey(page: Int, result: PageResult<T>): Int? =
        if (page < result.totalPages && result.items.isNotEmpty()) page + 1 else null

    /** Loads [page]; on failure keeps the retry and gives the failed state, else null. */
    private inline fun load(page: Int, keepRetry: () -> Unit, onLoaded: (PageResult<T>) -> Unit): NetworkState? {
        val result = try {
            runBlocking { loadPage(page, pageSize) }
        } catch (e: Exception) {
            keepRetry()
            val failed = NetworkState.error(e.message)
            networkState.postValue(failed)
            return failed
        }
        onLoaded(result)
        networkState.postValue(NetworkState.LOADED)
        return null
    }
}

/**
 * Makes a section list's [PageKeyedSource]s for Paging and keeps the latest one, so the view model
 * can follow its states ([sourceLiveData]) and [invalidate] it (refresh), [retry] its failed load
 * or [clear] it when the list is gone.
 */
abstract class PageSourceFactory<T : Any> : DataSource.Factory<Int, T>() {
    val sourceLiveData = MutableLiveData<PageKeyedSource<T>>()

    /** [sourceLiveData], under the name the news and notifications lists read. */
    val dataSourceLiveData: MutableLiveData<PageKeyedSource<T>> get() = sourceLiveData

    /** The source made last; only valid once Paging has asked for one. */
    lateinit var latestSource: PageKeyedSource<T>

    protected abstract fun createSource(): PageKeyedSource<T>

    override fun create(): DataSource<Int, T> = createSource().also {
        latestSource = it
        sourceLiveData.postValue(it)
    }

    /** Drops the current list, so Paging makes a new source and loads from the first page. */
    fun invalidate() {
        if (::latestSource.isInitialized) latestSource.invalidate()
    }

    fun refresh() = invalidate()

    fun retry() {
        if (::latestSource.isInitialized) latestSource.retryAllFailed()
    }

    fun clear() {
        if (::latestSource.isInitialized) latestSource.clear()
    }
}
