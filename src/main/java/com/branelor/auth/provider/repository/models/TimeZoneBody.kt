package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import qn.c_2

/**
 * The JSON:API document that sets a user's time zone (`PUT api/v1/users/{user_id}`):
 * `{"data": {"type": "users", "id": ..., "attributes": {"time_zone": ...}}}`.
 */
@Keep
data class TimeZoneBody(
    @c_2("data")
    val data: TimeZoneData,
) {
    constructor(userId: String, timeZone: String) : this(TimeZoneData(id = userId, attributes = TimeZoneAttributes(timeZone)))
}

@Keep
data class TimeZoneData(
    @c_2("type")
    val type: String = "users",
    @c_2("id")
    val id: String,
    @c_2("attributes")
    val attributes: TimeZoneAttributes,
)

@Keep
data class TimeZoneAttributes(
    @c_2("time_zone")
    val timeZone: String,
)
