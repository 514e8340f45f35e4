package com.branelor.attachments.provider.repository.models

import com.google.gson.annotations.SerializedName

/** Asks the attachments service for a new attachment: its file name and MIME type. */
data class CreateAttachmentRequestDTO(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("mime_type") val mimeType: String,
)
