package com.branelor.media.notifications.provider.repository.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Data modal class to map API response for [com.branelor.media.notifications.ui.NotificationsFragment]
 *
 * @param message The message to map
 * @param day The day string to map
 * @param month The month string to map
 */
@Keep
data class NotificationResponse(
    @JsonKey("message")
    val message: String? = null,
    @JsonKey("day")
    val day: String? = null,
    @JsonKey("month")
    val month: String? = null
)
