/*
 * Adapts PagedLoader to the repository: each page load builds an ItemsFlowFetcher from limit,
 * offset and cursorKey, and the accessors cast loaded data to PageData.
 */
package app.paging

import app.data.PageData
import app.flowstate.PagedLoader
import app.repository.ItemsFlowFetcher
import app.repository.Repository

class ItemPagingSource(
    val repository: Repository,
    val cursorKey: Long?
) : PagedLoader() {

    override fun loadItemsFlow(limit: Int, offset: Int) =
        ItemsFlowFetcher(repository, offset, cursorKey, limit, 0).flow


    /**
     * These casts throw ClassCastException for any data that is not a PageData.
     */
    override fun getItems(data: Any) = (data as PageData).items
    override fun getTotalCount(data: Any) = (data as PageData).totalCount
    override fun getOffset(data: Any) = (data as PageData).offset

}
