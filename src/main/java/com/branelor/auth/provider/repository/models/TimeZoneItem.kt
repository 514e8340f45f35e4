package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import qn.c_2

/**
 * One time zone the server offers (`time_zones.json`): the name the user picks and sends back,
 * its offset from UTC in seconds, and its tz database name.
 */
@Keep
data class TimeZoneItem(
    @c_2("name")
    val name: String? = null,
    @c_2("utc_offset")
    val utcOffset: Int? = null,
    @c_2("canonical_name")
    val canonicalName: String? = null,
)
