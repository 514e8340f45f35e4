package senderbox

import attachments.Attachment

/** What the thread screen does for its sender box: pick a file, send, and open, download or drop an attachment. */
interface SenderBoxListener {
    fun onAddAttachmentClick()

    /** The send icon was tapped. */
    fun onInputFilterRequested()

    fun onAttachmentClick(attachment: Attachment)

    fun onAttachmentDownload(attachment: Attachment)

    fun onAttachmentRemove(attachment: Attachment)
}
