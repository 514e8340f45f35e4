package events

/** One page of events as the list shows them, and the size of the whole list. */
data class EventPage(val totalPages: Int, val totalCount: Int, val items: List<EventItem>)

/** An event as the list shows it; no text is null. */
data class EventItem(
    val id: Long,
    val title: String,
    val venue: String,
    val description: String,
    val allDay: Boolean,
    val startTime: String,
    val startDate: String,
    val latitude: String,
    val longitude: String,
    val endTime: String,
    val endDate: String,
)
