package app.rooms

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.provider.domain.models.MessageAttachment

/** Turns the files uploaded from the sender box into the attachments a message is sent with. */
class AttachmentsUIDataMapper {
    /** The message refers to the file by its id; its public URL is where readers open it. */
    fun toMessageAttachment(attachment: Attachment) = MessageAttachment(
        attachment.id,
        attachment.file_name,
        attachment.file_name,
        attachment.mime_type,
        attachment.public_url,
        attachment.isFlagged,
    )

    /** The sender box's view of an uploaded file. */
    fun mapAttachment(attachment: Attachment) =
        attachments.Attachment(attachment.id, attachment.file_name, attachment.public_url, attachment.mime_type)
}
