package app.common.time

import java.util.Locale

/** Formats a time of day on a 12-hour clock, the form questions' answer format. */
object TimeFormatter {
    /** [hour] 0–23 and [minute] as "h:mm AM" / "h:mm PM": 15, 5 gives "3:05 PM". */
    fun formatTime(hour: Int, minute: Int): String =
        String.format(Locale.US, "%d:%02d %s", if (hour % 12 == 0) 12 else hour % 12, minute, if (hour < 12) "AM" else "PM")
}
