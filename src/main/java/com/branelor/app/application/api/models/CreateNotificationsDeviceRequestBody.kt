/*
 * Holds the token, uuid and platform sent to create a notifications device; platform defaults to
 * "Android".
 */
package com.branelor.app.application.api.models

import androidx.annotation.Keep
import qn.c_2

@Keep
data class CreateNotificationsDeviceRequestBody(
    @field:c_2("token")
    private val token: String = "",
    @field:c_2("uuid")
    private val uuid: String = "",
    @field:c_2("platform")
    private val platform: String = "Android"
)
