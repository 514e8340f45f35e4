package app.flowstate

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.paging.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.paging.retryExecutor

/**
 * A list loaded by position for Paging: [loadItemsFlow] gives the block of items from an offset,
 * and [getItems], [getTotalCount] and [getOffset] read it. The load states go to
 * [initialLoadState] (the first block) and [networkState] (the latest); a failed load is kept and
 * [retryAllFailed] runs it again. Paging calls the loads on its fetch thread.
 */
abstract class PagedLoader : PositionalDataSource<Any>() {
    val initialLoadState = MutableLiveData<NetworkState>()
    val networkState = MutableLiveData<NetworkState>()

    @Volatile
    private var retryAction: (() -> Unit)? = null

    abstract fun loadItemsFlow(limit: Int, offset: Int): Flow<Any>

    abstract fun getItems(data: Any): List<Any>

    abstract fun getTotalCount(data: Any): Int

    abstract fun getOffset(data: Any): Int

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Any>) {
        initialLoadState.postValue(NetworkState.LOADING)
        val data = load(params.requestedLoadSize, 0) { loadInitial(params, callback) } ?: return
        initialLoadState.postValue(NetworkState.LOADED)
        callback.onResult(getItems(data), getOffset(data), getTotalCount(data))
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) {
        val data = load(params.loadSize, params.startPosition) { loadRange(params, callback) } ?: return
        callback.onResult(getItems(data))
    }

    fun retryAllFailed() {
        val retry = retryAction
        retryAction = null
        // Off the caller's thread, as the load waits for the network.
        retry?.let { retryExecutor.execute { it() } }
    }

    /** The block of [limit] items from [offset]; null when it failed, keeping [retry]. */
    private fun load(limit: Int, offset: Int, retry: () -> Unit): Any? {
        networkState.postValue(NetworkState.LOADING)
        return try {
            runBlocking { loadItemsFlow(limit, offset).first() }.also {
                retryAction = null
                networkState.postValue(NetworkState.LOADED)
            }
        } catch (e: Exception) {
            retryAction = retry
            networkState.postValue(NetworkState.error(e.message))
            if (offset == 0) initialLoadState.postValue(NetworkState.error(e.message))
            null
        }
    }
}
