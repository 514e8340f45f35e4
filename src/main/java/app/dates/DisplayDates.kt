package app.dates

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A server time (ISO-8601, or epoch milliseconds) in the device's zone; null when it reads as neither. */
private fun String.toZoned() = runCatching { OffsetDateTime.parse(this).toInstant() }
    .recoverCatching { Instant.parse(this) }
    .recoverCatching { Instant.ofEpochMilli(toLong()) }
    .getOrNull()?.atZone(ZoneId.systemDefault())

/** The date of a server time as the device's locale writes it (e.g. "Mar 4, 2026"); the text itself when unreadable. */
fun String.toDisplayDate(): String = toZoned()?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: this

/** The time of day of a server time as the device's locale writes it (e.g. "3:05 PM"); empty when unreadable. */
fun String.toDisplayTime(): String = toZoned()?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)).orEmpty()
