package app.events.filter

/**
 * Turns the filters picked on the events screen into the one calendar the events API filters by:
 * the first picked id, or none. [kind] is the number the container builds it with.
 */
class EventsDataFilter(val kind: Int) {
    fun calendarOf(filterIds: List<Any>): Long? = (filterIds.firstOrNull() as? Number)?.toLong()
}
