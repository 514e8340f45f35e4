/*
 * Turns a stored message entity into the MessageUI model the thread screen renders. The entity is
 * first converted to a message, then each field is copied or reshaped, with the sender and
 * attachments converted through extension functions. Defaults fill in unknown enum values and a
 * missing message type.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ReporterUI
import common.toEnum
import app.reporter.MessageEntity
import flags.MessageFlagResolutionType
import flags.MessageFlagStatus
import models.AssociationType
import models.MessageType

/**
 * The nested with blocks put the view model's mapper and uiMapper in scope as receivers, so
 * toMessage, toRecipientUI and toAttachmentUIAt can resolve against them.
 */
internal fun MessagesThreadViewModel.toMessageUi(localMessage: MessageEntity): MessageUI {
    return localMessage.let {
        with(mapper) {
            with(uiMapper) {
                it.toMessage().run {
                    // isTranslated is derived: it is true only when the translated text is
                    // non-empty. Flag status and resolution type fall back to their UNSPECIFIED
                    // defaults through toEnum's defVal, and a null messageType becomes
                    // MESSAGE_TYPE_DEFAULT.
                    MessageUI(
                        deliveryId = deliveryId,
                        id = id,
                        content = content,
                        translatedContent = translation.translatedText,
                        chatThreadId = chatThreadId,
                        status = status,
                        createdAt = createdAt,
                        sender = createdBy.toRecipientUI(),
                        association = association.let { association ->
                            when (association.type) {
                                // Item associations become an AssignmentUI built from id and name,
                                // and behavior ones become a PbisNoteUI with the name as category.
                                // Any other type leaves association null.
                                AssociationType.ITEM -> AssociationUI.AssignmentUI(
                                    assignmentId = association.id, name = association.name
                                )

                                AssociationType.BEHAVIOR -> AssociationUI.PbisNoteUI(
                                    pbisNoteId = association.id, pbisNoteCategory = association.name
                                )

                                else -> null
                            }
                        },
                        attachments = messageAttachments.map {
                            // Each attachment is converted with the message's own createdAt passed
                            // in; map keeps the list's order and size.
                            it.toAttachmentUIAt(createdAt)
                        },
                        isFlagged = isFlagged,
                        isTranslated = translation.translatedText.isNotEmpty(),
                        flagDetailsUI = FlagDetailsUI(
                            resolvedAt = flagDetails.resolvedAt,
                            messageFlagId = flagDetails.messageFlagId,
                            flagStatus = flagDetails.status.toEnum(defVal = MessageFlagStatus.MESSAGE_FLAG_STATUS_UNSPECIFIED),
                            resolutionType = flagDetails.resolutionType.toEnum(defVal = MessageFlagResolutionType.RESOLUTION_TYPE_UNSPECIFIED),
                            reporter = ReporterUI(
                                firstName = flagDetails.reportedBy.firstName,
                                friendlyId = flagDetails.reportedBy.friendlyId,
                                id = flagDetails.reportedBy.id,
                                lastName = flagDetails.reportedBy.lastName,
                                userId = flagDetails.reportedBy.userId
                            )
                        ),
                        messageType = messageType ?: MessageType.MESSAGE_TYPE_DEFAULT,
                        markAsRead = markAsRead,
                        visibility = visibility,
                        translationId = translation.translationId
                    )
                }
            }
        }
    }
}
