package app.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.flowstate.PagedLoader

/**
 * Makes a positional list's [PagedLoader]s for Paging and keeps the latest ([sourceLiveData]), so
 * the view model follows its states and can [refresh], [retry] or [invalidate] it. [mode] is the
 * number the list's factory is made with.
 */
abstract class PagedLoaderFactory<S : PagedLoader>(val mode: Int) : DataSource.Factory<Int, Any>() {
    val sourceLiveData = MutableLiveData<S>()

    private var current: S? = null

    /** A new source for the list. */
    abstract fun getStateHolder(): S

    override fun create(): DataSource<Int, Any> = getStateHolder().also {
        current = it
        sourceLiveData.postValue(it)
    }

    /** Drops the list, so Paging makes a new source and loads from the start. */
    fun invalidate() {
        current?.invalidate()
    }

    fun refresh() = invalidate()

    fun retry() {
        current?.retryAllFailed()
    }
}
