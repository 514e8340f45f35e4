package app.events

import app.events.filter.EventsDataFilter
import app.events.source.EventsSource
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import app.result.ChatResultState
import events.EventItem
import events.EventPage

/**
 * The events list's page sources: each one loads the events of [selectedDate] in the calendar
 * that [filter] picks from [filterIds], 20 a page, through [source]. The view model sets both and
 * then invalidates, so the next source loads with them.
 */
class EventsRepository(
    private val source: EventsSource,
    private val filter: EventsDataFilter,
) : PageSourceFactory<EventItem>() {
    val filterIds: MutableList<Any> = ArrayList()
    var selectedDate: String? = null

    override fun createSource(): PageKeyedSource<EventItem> {
        val date = selectedDate?.takeIf { it.isNotBlank() }
        val calendar = filter.calendarOf(filterIds)
        return object : PageKeyedSource<EventItem>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<EventItem> {
                val result = source.getPage(page, calendar, date, pageSize)
                if (result is ChatResultState.ChatError) throw IllegalStateException(result.message)
                val eventPage = result.data as EventPage
                return PageResult(eventPage.items, eventPage.totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
