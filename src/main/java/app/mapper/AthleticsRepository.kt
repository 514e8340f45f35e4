package app.mapper

import a7.AppDispatchers
import app.result.ChatResultState
import kotlinx.coroutines.withContext

/**
 * Fetches pages of athletics games through [api] on the IO dispatcher of [mapper] and maps them
 * with [ResponseMapper] to an athletics.AthleticsPage.
 */
class AthleticsRepository(@JvmField val api: AthleticsApi, @JvmField val mapper: AppDispatchers) {
    suspend fun getPage(page: Int, date: String?, filter: String?, pageSize: Int): ChatResultState<Any?> =
        withContext(mapper.io) { ResponseMapper(this@AthleticsRepository, page, date, filter, pageSize).request() }
}
