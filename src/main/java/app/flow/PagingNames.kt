package app.flow

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.SendChannel

/** Paging's PagingConfig under the shrunk name. */
typealias x4_2 = PagingConfig

/** The producer scope of paging's channel flows (a SendChannel) under the shrunk name. */
typealias t6_2 = SendChannel<*>

/** Paging's PagedList.Config, in the argument order the shrunk code passes; no maximum size. */
@Suppress("DEPRECATION", "FunctionName")
fun o4_2(enablePlaceholders: Boolean, pageSize: Int, prefetchDistance: Int, initialLoadSizeHint: Int): PagedList.Config =
    PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setPrefetchDistance(prefetchDistance)
        .setEnablePlaceholders(enablePlaceholders)
        .setInitialLoadSizeHint(initialLoadSizeHint)
        .build()

/** Paging's LivePagedListBuilder under the shrunk name; [h] builds the LiveData of PagedLists. */
@Suppress("DEPRECATION")
class w1_2<K : Any, V : Any>(
    private val dataSourceFactory: DataSource.Factory<K, V>,
    private val config: PagedList.Config,
) {
    fun h(): LiveData<PagedList<V>> = LivePagedListBuilder(dataSourceFactory, config).build()
}

/**
 * Paging's PagingDataAdapter under the shrunk name, with the adapter members the code overrides and
 * calls by their short names: [c] getItemViewType, [g] onBindViewHolder, [i] onCreateViewHolder,
 * [r] getItem, [s] snapshot, [e] notifyItemChanged.
 */
@Suppress("UNCHECKED_CAST")
abstract class b5_2<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<in T>) :
    PagingDataAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {
    open fun c(position: Int): Int = 0

    abstract fun g(holder: VH, position: Int)

    abstract fun i(parent: RecyclerView, viewType: Int): VH

    fun r(position: Int): T? = getItem(position)

    fun s() = snapshot()

    /** notifyItemChanged under its short name. */
    fun e(position: Int) = notifyItemChanged(position)

    override fun getItemViewType(position: Int): Int = c(position)

    override fun onBindViewHolder(holder: VH, position: Int) = g(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = i(parent as RecyclerView, viewType)
}

/**
 * The app's [BaseListAdapter] under the shrunk name, with the members the code overrides and calls
 * by their short names: [g] onBindViewHolder, [i] createHolder, [r] getItem.
 */
abstract class s4_2<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<in T>, kind: Int) :
    BaseListAdapter<T, VH>(diffCallback, kind) {
    abstract fun g(holder: VH, position: Int)

    abstract fun i(parent: RecyclerView, viewType: Int): VH

    override fun onBindViewHolder(holder: VH, position: Int) = g(holder, position)

    override fun createHolder(parent: RecyclerView, viewType: Int): VH = i(parent, viewType)
}
