/*
 * Gson models of the class settings reply, where the flags sit inside a "settings" object; a reply
 * without that object gives null settings.
 */
package com.branelor.rooms.classes_provider.repository.models

import com.google.gson.annotations.SerializedName

/** A class's settings: which of its features the teacher has switched on. */
data class ClassSettingsDTO(
    @SerializedName("settings") val settings: ClassSettings? = null,
)

/**
 * Every flag defaults to false, so a key missing from the reply reads as switched off.
 */
data class ClassSettings(
    @SerializedName("documents_enabled") val isDocumentsEnabled: Boolean = false,
    @SerializedName("messages_enabled") val isMessagesEnabled: Boolean = false,
    @SerializedName("class_info_enabled") val isClassInfoEnabled: Boolean = false,
    @SerializedName("announcements_enabled") val isAnnouncementsEnabled: Boolean = false,
    @SerializedName("classwork_enabled") val isClassworkEnabled: Boolean = false,
    @SerializedName("behavior_enabled") val isBehaviorEnabled: Boolean = false,
)
