package repository

import a7.AppDispatchers
import app.events.api.EventsApi
import app.mapper.ResponseMapper
import app.result.ChatResultState
import kotlinx.coroutines.withContext

/**
 * The events' source: fetches pages of events through [api] on the IO dispatcher of [mapper] and
 * maps them with [ResponseMapper] to an events.EventPage.
 */
class EventsRepository(@JvmField val api: EventsApi, @JvmField val mapper: AppDispatchers) {
    suspend fun getPage(page: Int, filter: Long?, date: String?, pageSize: Int): ChatResultState<Any?> =
        withContext(mapper.io) { ResponseMapper(this@EventsRepository, page, filter, date, pageSize).request() }
}
