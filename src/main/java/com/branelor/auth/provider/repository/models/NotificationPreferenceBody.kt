package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import qn.c_2

/**
 * Turns one notification channel of one service on or off for the user, e.g. e-mail ([channel]
 * "email") for class announcements ([service] "rooms-announcements") or messages ("rooms-chat").
 */
@Keep
data class NotificationPreferenceBody(
    @c_2("service")
    val service: String,
    @c_2("channel")
    val channel: String,
    @c_2("enabled")
    val enabled: Boolean,
)
