package app.staff.data

import a7.AppDispatchers
import kotlinx.coroutines.withContext

/** Fetches pages of the staff directory through [api] on the IO dispatcher. */
class StaffSource(private val api: StaffApi, private val dispatchers: AppDispatchers) {
    suspend fun getPage(query: String?, page: Int, pageSize: Int): StaffResponse =
        withContext(dispatchers.io) { api.getStaff(query, page, pageSize) }
}
