package app.attachments.ui

import attachments.Attachment
import com.branelor.chat.ui.models.MessageUI

/**
 * What an attachment list's owner does with its rows: a tap opens, the row's action button of a
 * waiting (not yet sent) document or image drops it, and a message's attachment opens in place.
 */
interface AttachmentActionListener {
    fun onAttachmentSelected(attachment: Attachment)

    fun onAttachmentClick(attachment: Attachment)

    fun onAttachmentDownload(attachment: Attachment)

    fun onAttachmentRemove(attachment: Attachment)

    fun onMessageAttachmentClick(message: MessageUI, attachment: Attachment, isSender: Boolean)

    fun onDocumentActionClick(attachment: Attachment) = onAttachmentRemove(attachment)

    fun onImageActionClick(attachment: Attachment) = onAttachmentRemove(attachment)
}
