/*
 * Builds Paging page sources for received notifications. Each source asks NotificationsSource for
 * a page and turns the response into a PageResult of its notifications and the total page count.
 */
package app.notifications.data

import app.notifications.remote.NotificationsSource
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import com.branelor.api.models.PagingMeta
import com.branelor.media.notifications.provider.repository.models.NotificationResponse

/** The received-notifications list's page sources, 20 a page, through [source]. */
class NotificationsRepository(private val source: NotificationsSource) : PageSourceFactory<NotificationResponse>() {
    override fun createSource(): PageKeyedSource<NotificationResponse> =
        object : PageKeyedSource<NotificationResponse>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<NotificationResponse> {
                val response = source.getPage(page, pageSize)
                // A null list from the server counts as an empty page, and an empty page ends
                // paging.
                val items = response.notifications.orEmpty()
                // This page's item count and number go to PagingMeta.of along with the meta.
                return PageResult(items, PagingMeta.of(response.meta, items.size, page).totalPages)
            }
        }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/** The repository, under the name the notifications view model takes it by. */
typealias NotificationsDataSourceFactory = NotificationsRepository
