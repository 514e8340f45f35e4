package core

/** [date], an ISO-8601 instant, as the rows show a day: "Dec 3, 2026", or "Dec 3" without [withYear]. */
fun formatDate(date: String, withYear: Boolean = true): String =
    dates.formatDate(date, if (withYear) "MMM d, yyyy" else "MMM d")

/** The time of day of [date], an ISO-8601 instant, such as "3:40 PM". */
fun formatTime(date: String): String = dates.formatDate(date, "h:mm a")
