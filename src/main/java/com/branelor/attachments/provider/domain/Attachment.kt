package com.branelor.attachments.provider.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A file created on the attachments service: its id, the pre-signed URL the file is uploaded to,
 * the public URL it is read from, its name and MIME type, and whether it has been flagged.
 */
@Parcelize
data class Attachment(
    val id: String = "",
    val presigned_url: String = "",
    val public_url: String = "",
    val file_name: String = "",
    val mime_type: String = "",
    val isFlagged: Boolean = false,
) : Parcelable {
    /** The same as [file_name]. */
    val fileName: String get() = file_name
}
