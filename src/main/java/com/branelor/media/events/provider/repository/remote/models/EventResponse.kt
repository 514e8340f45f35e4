/*
 * Gson model for one event in a response. Every field has a default, so a missing JSON key yields
 * null, or false for all_day.
 */
package com.branelor.media.events.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members from being removed or renamed by the code shrinker.
 */
@Keep
data class EventResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("venue") val venue: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("all_day") val all_day: Boolean = false,
    @SerializedName("formatted_start") val formatted_start: String? = null,
    @SerializedName("formatted_end") val formatted_end: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null
)
