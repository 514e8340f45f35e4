package com.branelor.chat.ui.models

import android.os.Parcelable
import com.branelor.arviola.R
import flags.MessageFlagResolutionType
import flags.MessageFlagStatus
import attachments.Attachment
import androidx.databinding.ObservableBoolean
import kotlinx.parcelize.IgnoredOnParcel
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
    var contentTranslation: String = "",
    val translationLanguage: String = "",
    val createdAt: String = "",
    val createdBy: RecipientUI = RecipientUI(),
    val associationUI: AssociationUI? = null,
    val messageAttachments: List<Attachment> = emptyList(),
    val status: Int = 0,
    val isFlagged: Boolean = false,
    val flagDetails: FlagDetailsUI = FlagDetailsUI(),
    val messageType: MessageType = MessageType.MESSAGE_TYPE_DEFAULT,
    var isTranslated: Boolean = false,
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

    /** Whether the recipient is picked in the recipient search (its chip shows it). */
    @IgnoredOnParcel
    val isSelected = ObservableBoolean(false)

    /** The name a members list shows and sorts by. */
    val displayName: String get() = fullName

    /** The rank a members list sorts by before the name: staff, then guardians, then students. */
    val authorStatus: Int
        get() = when (role) {
            R.string.staff_type -> 0
            R.string.guardian_type -> 1
            else -> 2
        }

    /** The colour resources of the initials shown while the avatar has no picture: staff apart from families. */
    val placeHolderBackgroundColor: Int
        get() = if (role == R.string.staff_type) R.color.chat_avatar_staff else R.color.chat_avatar_family
    val placeHolderFontColor: Int get() = R.color.primaryWhite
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
    val status: MessageFlagStatus = MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
    val messageFlagId: String = "",
    val resolvedAt: String = "",
    val resolutionType: MessageFlagResolutionType = MessageFlagResolutionType.RESOLUTION_TYPE_UNSPECIFIED,
) : Parcelable {
    /** The report is still with the school's reviewers. */
    val isOpen: Boolean get() = status == MessageFlagStatus.MESSAGE_FLAG_STATUS_OPEN

    /** The school's review has no resolution yet. */
    val isUnresolved: Boolean get() = resolutionType == MessageFlagResolutionType.RESOLUTION_TYPE_UNSPECIFIED

    /** Only the one who reported a message sees that it is reported. */
    fun isFlagVisible(userId: String) = reportedBy.userId == userId || reportedBy.id == userId

    val isResolved: Boolean get() = !isUnresolved

    fun isFlaggedByMe(userId: String) = isFlagVisible(userId)

    /** The reporter sees when the review ended. */
    fun isResolutionVisible(userId: String) = !isUnresolved && isFlagVisible(userId)
}

@Parcelize
data class ReporterUI(
    val id: String = "",
    val firstName: String = "",
    val friendlyId: String = "",
    val lastName: String = "",
    val userId: String = "",
) : Parcelable
