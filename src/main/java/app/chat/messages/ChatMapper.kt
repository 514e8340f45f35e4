/*
 * Converts chat messages between the domain Message and the screen's MessageUI, and turns threads
 * and participants into their screen models. Much of the work is left to MessageUiMapper's
 * extension functions. Enum fields travel as names. On the way to the screen each name is looked
 * up among its enum's values, with a fallback when the name is unknown. On the way back the enum's
 * name is written. Roles reach the screen as string resources and come back through roleType as
 * participant-type names.
 */
package app.chat.messages

import app.chat.data.models.ChatThread
import chatlist.ChatDto
import com.branelor.chat.models.MessageThread
import com.branelor.arviola.R
import com.branelor.chat.provider.domain.models.Association
import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.provider.domain.models.TranslationRequest
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ParticipantUI
import com.branelor.chat.ui.models.ReporterUI
import flags.MessageFlagResolutionType
import flags.MessageFlagStatus
import com.branelor.chat.ui.models.ThreadUI
import models.AssociationType
import models.MessageType

/**
 * Maps the chat's domain models to the models the thread screens show, and back: a stored or
 * received [Message] to a [MessageUI] (and the reverse, to save or resend it), a [ChatThread] to
 * the [ThreadUI] a thread screen opens, a [ChatParticipant] to a recipient.
 */
class ChatMapper {

    /**
     * Runs MessageUiMapper's toThreadUI extension with MessageUiMapper as receiver, so the mapping
     * itself lives there.
     */
    fun toThreadUI(thread: ChatThread) = with(MessageUiMapper) { thread.toThreadUI() }

    /** The thread screen's view of a messages-list row: its id, members and title. */
    fun toThreadUI(thread: MessageThread) = ThreadUI(
        id = thread.id,
        participants = thread.participants,
        title = thread.title,
    )

    /**
     * A listed thread from the server as a messages-list row, with its unread count; its members
     * carry their role label.
     */
    fun toMessageThread(chat: ChatDto) = MessageThread(
        chat.id, chat.title, chat.attachmentCount, chat.lastMessageSentAt, chat.unreadMessages, chat.unreadCount,
        chat.participants.map {
            // Each member's role name becomes its label's string resource through
            // getRoleStringRes. The server's other member fields are passed by position.
            ParticipantUI(it.id, it.userId, it.firstName, it.lastName, it.avatar, getRoleStringRes(it.role))
        },
        chat.lastMessageContent, chat.num_participants, chat.flaggedMessageCount, chat.isFlagged,
        chat.participantsTitle, chat.senderName, chat.threadType, chat.lastMessageReadAt,
    )

    /**
     * Delegates to MessageUiMapper. toMessageUI uses this for a message's sender.
     */
    fun toRecipientUI(participant: ChatParticipant) = with(MessageUiMapper) { participant.toRecipientUI() }

    /** A role's label (MessageUiMapper's), under the name the read-receipts rows call. */
    fun getRoleStringRes(participantType: String): Int = MessageUiMapper.toParticipantTypeRes(participantType)

    /**
     * Reverses the role labels for staff and guardian. Any other resource, including an unknown
     * one, maps to the student type. For example, R.string.staff_type gives
     * "PARTICIPANT_TYPE_STAFF", and 0 gives "PARTICIPANT_TYPE_STUDENT".
     */
    private fun roleType(role: Int): String = when (role) {
        R.string.staff_type -> "PARTICIPANT_TYPE_STAFF"
        R.string.guardian_type -> "PARTICIPANT_TYPE_GUARDIAN"
        else -> "PARTICIPANT_TYPE_STUDENT"
    }

    /** A message counts as read (seen ticks) once someone other than its sender has read it. */
    fun toMessageUI(message: Message) = with(message) {
        // Flag status, resolution type and message type are matched by exact enum name. A name the
        // enum lacks falls back to its UNSPECIFIED or DEFAULT value instead of throwing as valueOf
        // would. isTranslated is true whenever the translation status text is non-empty.
        // readReceipts holds member ids compared with the sender's id. For example, [sender, u2]
        // gives markAsRead true, while [sender] or an empty list gives false.
        MessageUI(
            id = id,
            chatThreadId = chatThreadId,
            deliveryId = deliveryId,
            content = content,
            contentTranslation = translation.status,
            translationLanguage = translation.language,
            createdAt = createdAt,
            createdBy = toRecipientUI(createdBy),
            associationUI = when (association.type) {
                // Only ITEM and BEHAVIOR associations have a screen form. Any other type gives a
                // message with no association.
                AssociationType.ITEM -> AssociationUI.AssignmentUI(association.id, association.name)
                AssociationType.BEHAVIOR -> AssociationUI.PbisNoteUI(association.id, association.name)
                else -> null
            },
            messageAttachments = with(MessageUiMapper) { messageAttachments.map { it.toAttachmentUI(createdAt) } },
            status = status,
            isFlagged = isFlagged,
            flagDetails = FlagDetailsUI(
                ReporterUI(
                    flagDetails.reporter.id, flagDetails.reporter.firstName, flagDetails.reporter.friendlyId,
                    flagDetails.reporter.lastName, flagDetails.reporter.userId,
                ),
                MessageFlagStatus.values().firstOrNull { it.name == flagDetails.status }
                    ?: MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED,
                flagDetails.messageFlagId, flagDetails.resolvedAt,
                MessageFlagResolutionType.values().firstOrNull { it.name == flagDetails.resolutionType }
                    ?: MessageFlagResolutionType.RESOLUTION_TYPE_UNSPECIFIED,
            ),
            messageType = MessageType.values().firstOrNull { it.name == messageType } ?: MessageType.MESSAGE_TYPE_DEFAULT,
            isTranslated = translation.status.isNotEmpty(),
            markAsRead = readReceipts.any { it != createdBy.id },
        )
    }

    /**
     * Rebuilds a domain Message for saving or resending. Enums go back as their names, so a status
     * that fell back to UNSPECIFIED on the way in is written out under that name, not the text it
     * came from. The translation is kept only when isTranslated is set; otherwise an empty
     * TranslationRequest is sent. The sender's role goes back through roleType.
     */
    fun toMessage(message: MessageUI) = with(message) {
        Message(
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
                participantType = roleType(createdBy.role),
                wards = createdBy.wards,
            ),
            association = when (val a = associationUI) {
                is AssociationUI.AssignmentUI -> Association(a.id, AssociationType.ITEM, a.name)
                is AssociationUI.PbisNoteUI -> Association(a.pbisNoteId, AssociationType.BEHAVIOR, a.note)
                // A message with no association on screen gets the no-argument Association.
                null -> Association()
            },
            messageAttachments = messageAttachments.map {
                // The same fileName fills both name arguments of MessageAttachment. The other
                // fields are copied in order.
                MessageAttachment(it.id, it.fileName, it.fileName, it.type, it.url, it.attachmentFlagStatus)
            },
            content = content,
            status = status,
            deliveryId = deliveryId,
            isFlagged = isFlagged,
            flagDetails = FlagDetails(
                Reporter(
                    flagDetails.reportedBy.id, flagDetails.reportedBy.firstName, flagDetails.reportedBy.friendlyId,
                    flagDetails.reportedBy.lastName, flagDetails.reportedBy.userId,
                ),
                flagDetails.status.name, flagDetails.messageFlagId, flagDetails.resolvedAt, flagDetails.resolutionType.name,
            ),
            translation = if (isTranslated) TranslationRequest(contentTranslation, translationLanguage) else TranslationRequest(),
            messageType = messageType.name,
        )
    }
}
