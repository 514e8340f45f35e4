/*
 * Fetches one page of the combined feed, along with the total number of pages.
 */
package app.combinedfeed.source

import app.combinedfeed.api.CombinedFeedApi
import app.combinedfeed.api.CombinedFeedItemDTO
import app.paging.PageResult
import com.branelor.api.models.PagingMeta

/** Fetches pages of the combined feed through [api]. */
class CombinedFeedSource(private val api: CombinedFeedApi) {
    suspend fun getPage(page: Int, pageSize: Int): PageResult<CombinedFeedItemDTO> {
        val response = api.getFeed(page, pageSize)
        // A response without items counts as an empty page, and its size of 0 also goes to
        // PagingMeta.
        val items = response.items.orEmpty()
        return PageResult(items, PagingMeta.of(response.meta, items.size, page).totalPages)
    }
}
