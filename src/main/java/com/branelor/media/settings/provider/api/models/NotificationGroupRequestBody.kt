/*
 * Carries one optional name, null unless given.
 */
package com.branelor.media.settings.provider.api.models

import androidx.annotation.Keep
import qn.c_2

@Keep
data class NotificationGroupRequestBody(
    @c_2("name")
    val name: String? = null
)
