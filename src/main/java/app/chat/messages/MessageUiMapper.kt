/*
 * Translates chat data between domain models and the UI models. Participants become RecipientUI or
 * ParticipantUI, threads become ThreadUI, and both attachment kinds become the same UI attachment
 * type; toMessage goes the other way, from MessageUI to Message. Participant types are strings in
 * the domain and string resource ids in the UI. toParticipantTypeRes maps one way and the when
 * inside toMessage maps back, so the two must be changed together. The mappers are extension
 * functions on an object, so callers need the object in scope to use them.
 */
package app.chat.messages

import b7.ChatThread
import com.branelor.arviola.R
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import x6.ChatParticipant
import p7.ParticipantUI
import attachments.Attachment as Attachment2
import b7.TranslationRequest

object MessageUiMapper {

    fun ChatParticipant.toRecipientUI() = RecipientUI(
        id = id,
        userId = userId,
        firstName = firstName,
        lastName = lastName,
        avatarUrl = avatarUrl,
        email = email,
        role = toParticipantTypeRes(participantType),
        wards = wards
    )

    /**
     * The match is exact and case-sensitive: "staff" and "PARTICIPANT_TYPE_STAFF" both give
     * staff_type, while "PARTICIPANT_TYPE_STUDENT" or any unlisted value falls to student_type.
     */
    fun toParticipantTypeRes(participantType: String): Int = when (participantType) {
        "staff", "PARTICIPANT_TYPE_STAFF" -> R.string.staff_type
        "PARTICIPANT_TYPE_GUARDIAN" -> R.string.guardian_type
        else -> R.string.student_type
    }

    fun ChatThread.toThreadUI() = ThreadUI(
        id = id,
        participants = participants.map {
            ParticipantUI(
                id = it.id,
                userId = it.userId,
                firstName = it.firstName,
                lastName = it.lastName,
                avatarUrl = it.avatarUrl,
                role = toParticipantTypeRes(it.participantType),
                wards = it.wards,
                isOnline = it.isOnline
            )
        },
        title = title,
    )

    /**
     * Maps public_url to url and mime_type to type; no createdAt is passed, unlike the
     * MessageAttachment overload below.
     */
    fun Attachment.toAttachmentUI() = Attachment2(
        id = id,
        fileName = fileName,
        url = public_url,
        type = mime_type,
        attachmentFlagStatus = isFlagged
    )
    /**
     * createdAt comes from the caller, not from the MessageAttachment itself.
     */
    fun MessageAttachment.toAttachmentUI(createdAt: String) = Attachment2(
        id = id,
        fileName = fileName,
        url = url,
        type = mimeType,
        createdAt = createdAt,
        attachmentFlagStatus = isFlagged
    )

    /**
     * Flag status and resolution type are stored as their enum names, and contentTranslation with
     * translationLanguage are wrapped in a TranslationRequest.
     */
    fun MessageUI.toMessage() = Message(
        id = id,
        chatThreadId = chatThreadId,
        createdAt = createdAt,
        createdBy = ChatParticipant(
            id = createdBy.id,
            userId = createdBy.userId,
            firstName = createdBy.firstName,
            lastName = createdBy.lastName,
            avatarUrl = createdBy.avatarUrl,
            email = createdBy.email,
            participantType = when (createdBy.role) {
                // This is the inverse of toParticipantTypeRes, so a domain "staff" comes back as
                // "PARTICIPANT_TYPE_STAFF", and any other role id becomes the student type.
                R.string.staff_type -> "PARTICIPANT_TYPE_STAFF"
                R.string.student_type -> "PARTICIPANT_TYPE_STUDENT"
                R.string.guardian_type -> "PARTICIPANT_TYPE_GUARDIAN"
                else -> "PARTICIPANT_TYPE_STUDENT"
            },
            wards = createdBy.wards
        ),
        messageAttachments = messageAttachments.map {
            // The arguments are positional, so they follow MessageAttachment's constructor order;
            // fileName fills both the second and third slots.
            MessageAttachment(
                it.id,
                it.fileName,
                it.fileName,
                it.type,
                it.url,
                it.attachmentFlagStatus
            )
        },
        content = content,
        status = status,
        isFlagged = isFlagged,
        flagDetails = FlagDetails(
            reporter = Reporter(
                id = flagDetails.reportedBy.id,
                firstName = flagDetails.reportedBy.firstName,
                friendlyId = flagDetails.reportedBy.friendlyId,
                lastName = flagDetails.reportedBy.lastName,
                userId = flagDetails.reportedBy.userId
            ),
            status = flagDetails.status.name,
            messageFlagId = flagDetails.messageFlagId,
            resolvedAt = flagDetails.resolvedAt,
            resolutionType = flagDetails.resolutionType.name,
        ),
        deliveryId = deliveryId,
        translation = TranslationRequest(
            contentTranslation,
            translationLanguage
        )
    )

}
