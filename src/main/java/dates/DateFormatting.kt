package dates

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

/**
 * [date], an ISO-8601 instant such as "2026-12-03T15:40:00Z", in this device's time zone by [pattern];
 * text that isn't such an instant comes back as it is.
 */
fun formatDate(date: String, pattern: String): String = try {
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date.from(Instant.parse(date)))
} catch (e: java.time.format.DateTimeParseException) {
    date
}
