package com.branelor.chat.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A chat thread as the thread screen opens it: its id, its members and its title. */
@Parcelize
data class ThreadUI(
    val id: String,
    val participants: List<ParticipantUI>,
    val title: String = "",
) : Parcelable {
    /** A thread with more than one other member (the open thread lists its members without the user). */
    val isGroupChat: Boolean get() = participants.size > 1

    /** The name the thread's title bar shows. */
    fun threadName(): String = title

    /** The role label (string resource) of the thread's first other member, null without members. */
    fun participantRole(): Int? = participants.firstOrNull()?.role

    /** The first other member's wards, comma-separated, null without members. */
    fun getWards(): String? = participants.firstOrNull()?.wards?.joinToString(",")
}

/** A member of a thread, as the thread and its members screen list them. */
@Parcelize
data class ParticipantUI(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    /** String resource of the member's role label. */
    val role: Int = 0,
    /** Names of the member's wards (for guardians). */
    val wards: List<String> = emptyList(),
    /** Whether the member is online now; false until something says so. */
    val isOnline: Boolean = false,
) : Parcelable {
    val fullName: String get() = "$firstName $lastName".trim()
}
