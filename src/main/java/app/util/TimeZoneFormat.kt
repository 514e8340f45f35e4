package app.util

import kotlin.math.abs

/** An offset from UTC in seconds as the list shows it: `GMT+05:30`, `GMT-08:00`; none is `GMT+00:00`. */
fun formatUtcOffset(seconds: Int?): String {
    val total = seconds ?: 0
    val minutes = abs(total) / 60
    return "GMT%s%02d:%02d".format(if (total < 0) "-" else "+", minutes / 60, minutes % 60)
}

/** A tz database name as the list shows it: `America/New_York` is `America/New York`; none is empty. */
fun formatTimeZoneName(canonicalName: String?): String = canonicalName.orEmpty().replace('_', ' ')
