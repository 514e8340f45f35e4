package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * The organization's settings for the mobile app: which roles may flag chat messages, the largest
 * chat, and whether behavior (PBIS) is on.
 */
data class MobileSettingsDTO(
    @SerializedName("flagged_messages_roles") val flaggedMessagesRoles: FlaggedMessagesRoles? = null,
    @SerializedName("chat_max_participants") val chatMaxParticipants: Int? = null,
    @SerializedName("enabled_behavior") val enabledBehavior: Boolean? = null,
)

/** Per role, whether messages may be flagged; null where the organization says nothing. */
data class FlaggedMessagesRoles(
    @SerializedName("guardian") val guardian: Boolean? = null,
    @SerializedName("student") val student: Boolean? = null,
)
