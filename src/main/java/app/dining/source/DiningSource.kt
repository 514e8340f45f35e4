package app.dining.source

import a7.AppDispatchers
import app.dining.api.DiningApi
import com.branelor.media.dining.provider.repository.remote.models.DiningResponse
import kotlinx.coroutines.withContext

/** Fetches pages of dining menus through [api] on the IO dispatcher. */
class DiningSource(private val api: DiningApi, private val dispatchers: AppDispatchers) {
    suspend fun getPage(page: Int, pageSize: Int): DiningResponse =
        withContext(dispatchers.io) { api.getMenus(page, pageSize) }
}
