package app.flowstate

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PositionalDataSource
import app.flow.ResultCallback
import app.flow.SourceBase
import app.flow.StateCallback
import app.paging.PageState
import app.result.ChatResultState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import settings.SyncConfig

/** A list's load state for observers; both [post] and [postLatest] hand it over from any thread. */
class StateLive : MutableLiveData<ChatResultState<*>>() {
    fun post(state: ChatResultState<*>) = postValue(state)

    fun postLatest(state: ChatResultState<*>) = postValue(state)
}

/**
 * A list the server hands out in numbered pages, each read from [loadPage]'s flow of result states.
 * The first page ([RefreshFlow], its states handled by [SyncAction]) waits in [subscription] until
 * the holder's [start]; the next ones ([LoadFlow], through [EventCollector]) load when Paging asks.
 * A failed load is kept in [pending] for the holder's retry. [stateLive] follows every load,
 * [eventLive] and [updateLive] the first page's.
 */
abstract class PagingSource : PageKeyedDataSource<Int, Any>(), SourceBase {
    @JvmField val subscription = AtomicReference<Job?>()
    @JvmField var pending: (() -> Unit)? = null
    @JvmField val stateLive = StateLive()
    @JvmField val eventLive = StateLive()
    @JvmField val updateLive = StateLive()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The states of the load of [page] (from 1), of [size] items. */
    abstract fun loadPage(page: Int, size: Int): Flow<ChatResultState<Any>>

    /** A loaded page's items. */
    abstract fun getItems(data: Any?): List<Any>

    /** The number of the list's last page. */
    abstract fun getLimit(data: Any?): Int

    /** How many items the whole list has. */
    abstract fun getCount(data: Any?): Int

    /** Runs the first page's load, once the screen is there to show it. */
    fun start() {
        subscription.get()?.start()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) =
        loadFirst(SyncConfig(params.requestedLoadSize), StateCallback(callback))

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) =
        loadNext(PageState(params.key, params.requestedLoadSize), ResultCallback(callback))

    /** Pages are only ever appended after the first. */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) = Unit

    fun loadFirst(config: SyncConfig, sink: StateCallback) {
        subscription.set(scope.launch(start = CoroutineStart.LAZY) { RefreshFlow(this@PagingSource, config, sink).load(null) })
    }

    fun loadNext(page: PageState, collector: ResultCallback) {
        scope.launch { LoadFlow(this@PagingSource, page, collector).load(null) }
    }
}

/** A list loaded by position; its first load waits in [subscription] until [start], a failed one in [pending]. */
abstract class AltPagingSource : PositionalDataSource<Any>(), SourceBase {
    @JvmField val subscription = AtomicReference<Job?>()
    @JvmField var pending: (() -> Unit)? = null

    fun start() {
        subscription.get()?.start()
    }
}

/** The first page's load: each state of it goes to a [SyncAction], which hands the page to [sink]. */
class RefreshFlow(private val source: PagingSource, private val config: SyncConfig, private val sink: StateCallback) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(unused: Any?): Any? {
        val action = SyncAction(config, sink, source, null) as suspend (Any?) -> Any?
        source.loadPage(1, config.size / 3).collect { action(it) }
        return Unit
    }
}

/** A later page's load: its states go to an [EventCollector], which hands the page to [collector]. */
class LoadFlow(private val source: PagingSource, private val page: PageState, private val collector: ResultCallback) {
    suspend fun load(unused: Any?): Any? {
        source.loadPage((page.page as Number).toInt(), page.size).collect(EventCollector(source, collector, page))
        return Unit
    }
}
