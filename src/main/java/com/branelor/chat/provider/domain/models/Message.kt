package com.branelor.chat.provider.domain.models

import models.AssociationType

/**
 * A chat message as the app keeps it. [status] is its delivery state on this device: 0 delivered,
 * 1 sending, 2 failed to send, 3 removed. [deliveryId] is made on the device when the message is
 * written, so the copy the server sends back over the socket is known as the same message.
 */
data class Message(
    val id: String = "",
    val chatThreadId: String = "",
    val createdAt: String = "",
    val createdBy: ChatParticipant = ChatParticipant(),
    val association: Association = Association(),
    val messageAttachments: List<MessageAttachment> = emptyList(),
    val content: String = "",
    /** User ids of the participants who have read the message. */
    val readReceipts: List<String> = emptyList(),
    val status: Int = 0,
    val deliveryId: String = "",
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetails = FlagDetails(),
    val translation: TranslationRequest = TranslationRequest(),
    val messageType: String? = null,
)

/** A member of a chat thread: a staff member, a guardian or a student. */
data class ChatParticipant(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    /** PARTICIPANT_TYPE_STAFF, PARTICIPANT_TYPE_GUARDIAN or PARTICIPANT_TYPE_STUDENT. */
    val participantType: String = "",
    /** Names of the students a guardian speaks for. */
    val wards: List<String> = emptyList(),
    val lastMessageReadAt: String = "",
    /** Whether the participant is online now; false until something says so. */
    val isOnline: Boolean = false,
) {
    /** The participant's id, as a thread lists its members. */
    val participantId: String get() = id

    /** The participant's type, as the read-receipts rows read it. */
    val role: String get() = participantType

    val fullName: String get() = "$firstName $lastName".trim()
}

/** What a message is about: an assignment (ITEM) or a behaviour note (BEHAVIOR). */
data class Association(
    val id: String = "",
    val type: AssociationType = AssociationType.NONE,
    val name: String = "",
)

data class MessageAttachment(
    val id: String = "",
    val fileName: String = "",
    val title: String = "",
    val mimeType: String = "",
    val url: String = "",
    val isFlagged: Boolean = false,
)

/** A report of a message: who made it, and where the school's review of it stands. */
data class FlagDetails(
    val reporter: Reporter = Reporter(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: String = "",
)

data class Reporter(
    val id: String = "",
    val firstName: String = "",
    val friendlyId: String = "",
    val lastName: String = "",
    val userId: String = "",
)

/** A message's translation: [status] holds the translated text, [language] its language code. */
data class TranslationRequest(
    val status: String = "",
    val language: String = "",
)
