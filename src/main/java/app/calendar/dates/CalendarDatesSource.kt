package app.calendar.dates

import app.calendar.network.CalendarApi
import app.result.ChatResultState
import model.CalendarDates
import room.RoomItem

/**
 * The calendar of the events and athletics screens: which days of a year have events in the
 * picked filters. [CalendarDatesMapper] makes the request through [api] and keeps only the days.
 */
class CalendarDatesSource(@JvmField val api: CalendarApi) {
    @Suppress("UNCHECKED_CAST")
    suspend fun getCalendarDates(filters: List<RoomItem>, year: Int): ChatResultState<CalendarDates> =
        CalendarDatesMapper(this, filters, year).request() as ChatResultState<CalendarDates>
}

/** [CalendarDatesSource], under the name the container and the view models use. */
typealias CalendarRepository = CalendarDatesSource
