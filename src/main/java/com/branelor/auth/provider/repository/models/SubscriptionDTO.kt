package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * The schools of an organization (client) and which of them the user follows: each school with
 * its [SchoolDTO.subscribed] flag.
 */
data class SubscriptionDTO(
    @SerializedName("schools") val schools: List<SchoolDTO>? = null,
)

data class SchoolDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("subscribed") val subscribed: Boolean = false,
)
