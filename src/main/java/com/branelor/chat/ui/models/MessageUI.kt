package com.branelor.chat.ui.models

import android.os.Parcelable
import attachments.Attachment
import kotlinx.parcelize.Parcelize
import models.MessageType

/**
 * A chat message as the thread screen, its adapter and its dialogs show it. [status] is its
 * delivery state on this device (0 delivered, 1 sending, 2 failed to send); [contentTranslation]
 * holds the translated text while [isTranslated] is true, so "show original" only clears the flag.
 */
@Parcelize
data class MessageUI(
    val id: String = "",
    val chatThreadId: String = "",
    val deliveryId: String = "",
    val content: String = "",
    val contentTranslation: String = "",
    val translationLanguage: String = "",
    val createdAt: String = "",
    val createdBy: RecipientUI = RecipientUI(),
    val associationUI: AssociationUI? = null,
    val messageAttachments: List<Attachment> = emptyList(),
    val status: Int = 0,
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetailsUI = FlagDetailsUI(),
    val messageType: MessageType = MessageType.MESSAGE_TYPE_DEFAULT,
    val isTranslated: Boolean = false,
    val markAsRead: Boolean = false,
) : Parcelable {
    /** A flagged message is hidden behind its flag card. */
    val isVisible: Boolean get() = !isFlagged
}

/**
 * A person who can write in a thread or be picked as a recipient. [role] is the string resource of
 * the role's label (staff, guardian, student), which the recipient search filters by.
 */
@Parcelize
data class RecipientUI(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val role: Int = 0,
    val wards: List<String> = emptyList(),
) : Parcelable {
    val fullName: String get() = "$firstName $lastName".trim()
}

/** What a message is about: an assignment, or a behaviour (PBIS) note. */
sealed class AssociationUI : Parcelable {
    @Parcelize
    data class AssignmentUI(val id: String, val name: String) : AssociationUI()

    @Parcelize
    data class PbisNoteUI(val pbisNoteId: String, val note: String) : AssociationUI()
}

/** A message's report: who made it and where the school's review stands. */
@Parcelize
data class FlagDetailsUI(
    val reportedBy: ReporterUI = ReporterUI(),
    val status: String = "",
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: String = "",
) : Parcelable

@Parcelize
data class ReporterUI(
    val id: String = "",
    val firstName: String = "",
    val friendlyId: String = "",
    val lastName: String = "",
    val userId: String = "",
) : Parcelable
