package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import qn.c_2

/** The preference as the server saved it, in answer to [NotificationPreferenceBody]. */
@Keep
data class NotificationPreferenceResponseDTO(
    @c_2("service")
    val service: String? = null,
    @c_2("channel")
    val channel: String? = null,
    @c_2("enabled")
    val enabled: Boolean? = null,
)
