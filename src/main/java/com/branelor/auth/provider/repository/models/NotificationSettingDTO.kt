package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import qn.c_2

/**
 * One of the user's notification settings as the server lists them: the service
 * ([userNotificationConnectorId], e.g. "rooms-announcements"), the [medium] ("email", "push")
 * and whether the user is alerted through it ([alertedUserAtStartTime]).
 */
@Keep
data class NotificationSettingDTO(
    @c_2("user_notification_connector_id")
    val userNotificationConnectorId: String = "",
    @c_2("medium")
    val medium: String = "",
    @c_2("alerted_user_at_start_time")
    val alertedUserAtStartTime: Boolean = false,
)
