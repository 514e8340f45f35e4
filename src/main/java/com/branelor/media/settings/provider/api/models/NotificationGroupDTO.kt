package com.branelor.media.settings.provider.api.models

import androidx.annotation.Keep
import qn.c_2

/** A notification group of a school, with whether the user is subscribed to its notifications. */
@Keep
data class NotificationGroupDTO(
    @c_2("id")
    val id: Long = 0L,
    @c_2("name")
    val name: String? = null,
    @c_2("school_id")
    val schoolId: Long = 0L,
    @c_2("subscribed")
    val subscribed: Boolean = false,
    @c_2("position")
    val position: Int = 0,
)
