package com.branelor.media.settings.provider.api.models

import androidx.annotation.Keep
import qn.c_2

/**
 * The notification setting of one course (group): whether the user gets its notifications, and
 * the user's offset from UTC that the server times them by.
 */
@Keep
data class CourseNotificationSettingDTO(
    @c_2("course_id")
    val courseId: Long = 0L,
    @c_2("name")
    val name: String? = null,
    @c_2("utc_offset")
    val utcOffset: String? = null,
    @c_2("subscribed")
    val subscribed: Boolean = false,
)
