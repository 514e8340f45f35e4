package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/** Records this device for the user: its id and its type (`android`). */
data class RecordDeviceBody(
    @SerializedName("device_token") val deviceToken: String,
    @SerializedName("device_type") val deviceType: String,
)
