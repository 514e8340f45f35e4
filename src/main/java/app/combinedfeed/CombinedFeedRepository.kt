/*
 * Supplies the combined feed's page sources; each one loads pages of 20 items from the feed
 * source.
 */
package app.combinedfeed

import app.combinedfeed.api.CombinedFeedItemDTO
import app.combinedfeed.source.CombinedFeedSource
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory

/** The combined feed's page sources, 20 a page, through [source]. */
class CombinedFeedRepository(private val source: CombinedFeedSource) : PageSourceFactory<CombinedFeedItemDTO>() {
    override fun createSource(): PageKeyedSource<CombinedFeedItemDTO> = object : PageKeyedSource<CombinedFeedItemDTO>(PAGE_SIZE) {
        // The page number and size come from the base source, and the page's items and total count
        // pass through unchanged.
        override suspend fun loadPage(page: Int, pageSize: Int): PageResult<CombinedFeedItemDTO> = source.getPage(page, pageSize)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
