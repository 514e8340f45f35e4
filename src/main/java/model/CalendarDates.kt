package model

/** The days ("yyyy-MM-dd") that the calendar marks as having events. */
class CalendarDates(@JvmField val dates: List<String>)
