package app.notifications.remote

import a7.AppDispatchers
import kotlinx.coroutines.withContext

/** Fetches pages of received notifications through [api] on the IO dispatcher. */
class NotificationsSource(private val api: NotificationsApi, private val dispatchers: AppDispatchers) {
    suspend fun getPage(page: Int, pageSize: Int): NotificationsResponse =
        withContext(dispatchers.io) { api.getNotifications(page, pageSize) }
}
