package com.branelor.attachments.provider.repository.models

/**
 * The attachments service's answer to a new attachment: its id, the pre-signed URL its bytes are
 * put to, the public URL they are read from once put, its name and MIME type. It has the shape of
 * the attachment itself.
 */
typealias CreateAttachmentResponse = com.branelor.attachments.provider.domain.Attachment
