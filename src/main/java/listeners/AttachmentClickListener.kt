package listeners

import attachments.Attachment
import com.branelor.chat.ui.models.MessageUI

/** What a list of a thread's attachments tells its screen: a row picked, held, its menu, a download, an open. */
interface AttachmentClickListener {
    fun onAttachmentSelected(attachment: Attachment)

    fun onAttachmentLongPressed(attachment: Attachment)

    fun onAttachmentMenuAction(message: MessageUI, attachment: Attachment, downloadable: Boolean)

    fun downloadAttachment(attachment: Attachment)

    fun openAttachment(attachment: Attachment)
}
