package attachments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An attachment as screens show it: in the sender box, on a message, in the viewer, on an
 * assignment. [type] is its MIME type (or a link type name), [status] its upload state on an
 * assignment, and [isLoading] is true while it is still being uploaded.
 */
@Parcelize
data class Attachment(
    val id: String,
    val fileName: String,
    val url: String,
    val type: String,
    val createdAt: String = "",
    val attachmentFlagStatus: Boolean = false,
    val status: Int = 0,
    val isLoading: Boolean = false,
    val isInternetAvailable: Boolean = true,
) : Parcelable {
    /** The same as [type]. */
    val mimeType: String get() = type

    /** What the attachment shows, which is the file at [url]. */
    val content: String get() = url

    /** What a message made of this file alone shows in place of its text: the file's name. */
    val moderationText: String get() = fileName
}

/** A submission's attachments as its rows list them; none when the server sent no list. */
fun mapAttachments(attachments: List<Attachment>?): List<Attachment> = attachments.orEmpty()
