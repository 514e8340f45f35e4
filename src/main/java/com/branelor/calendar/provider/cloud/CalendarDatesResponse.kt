package com.branelor.calendar.provider.cloud

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The calendar of a section for a year: which days have events. */
@Keep
data class CalendarDatesResponse(
    @SerializedName("calendar") val datesMap: CalendarDatesMap? = null,
)

/** Each day ("yyyy-MM-dd") that has events, with how many it has. */
@Keep
data class CalendarDatesMap(
    @SerializedName("dates") val dates: Map<String, Int>? = null,
)
