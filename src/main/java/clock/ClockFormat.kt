package clock

/** Whether times are shown on a 24-hour clock. */
data class ClockFormat(val is24Hour: Boolean)
