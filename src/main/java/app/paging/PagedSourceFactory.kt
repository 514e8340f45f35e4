/*
 * Supplies a new ItemPagingSource on each getStateHolder call, reading cacheId at that moment, so
 * set cacheId before requesting a loader.
 */
package app.paging

import app.paging.PagedLoaderFactory as ActionHolder
import app.flowstate.PagedLoader
import app.repository.Repository

class PagedSourceFactory(val repository: Repository) : ActionHolder<PagedLoader>(0) {

    var cacheId: Long? = null

    override fun getStateHolder(): PagedLoader = ItemPagingSource(repository, cacheId)

}
