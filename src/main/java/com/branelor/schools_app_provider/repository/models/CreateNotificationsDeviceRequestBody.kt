/*
 * Gson body for registering a notifications device, sending token, uuid and platform, which
 * defaults to "Android".
 */
package com.branelor.schools_app_provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateNotificationsDeviceRequestBody(

    @SerializedName("token")
    private val token: String = "",

    @SerializedName("uuid")
    private val uuid: String = "",

    @SerializedName("platform")
    private val platform: String = "Android"
)
