/*
 * Handles the result of creating an attachment record. When a loaded response arrives, it builds
 * an Attachment from the response and copies the picked stream into a file under folderPath. It
 * then uploads that file to the response's presigned URL and adds the attachment to the view
 * model. targetFile keeps the write inside folderPath, and the stream is closed on both the reject
 * and copy paths.
 */
package app.chat.messages

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import com.branelor.chat.ui.MessagesThreadViewModel
import extensions.orFalse
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.flow.FlowCollector
import app.result.ChatResultState

internal class AttachmentUploadCollector(
    private val viewModel: MessagesThreadViewModel,
    fileSize: Long,
    private val stream: InputStream?,
    private val folderPath: String,
    private val fileName: String,
) : FlowCollector<ChatResultState<CreateAttachmentResponse?>> {
    override suspend fun emit(value: ChatResultState<CreateAttachmentResponse?>) {
        if (value is ChatResultState.ChatLoaded) {
            val response = value.data
            val attachment = Attachment(
                id = response?.id ?: "",
                presigned_url = response?.presigned_url ?: "",
                public_url = response?.public_url ?: "",
                file_name = response?.file_name ?: "",
                mime_type = response?.mime_type ?: "",
                isFlagged = response?.isFlagged.orFalse()
            )
            // A null target means fileName resolves outside folderPath. In that case the stream is
            // closed and nothing is written or uploaded.
            val file = targetFile() ?: run {
                stream?.close()
                return
            }
            // Copy the picked content into the local file before uploading it
            stream?.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            val mediaType = viewModel.getMimeType(fileName)
            viewModel.attachmentsRepository.uploadFile(
                attachment.presigned_url,
                file,
                mediaType,
            ).collect {
                // Runs once for each value the upload flow emits, whatever that value is.
                viewModel.addAttachment(attachment)
            }
        } else if (value is ChatResultState.ChatError) {
            value.data
        } else {
            value.data
        }
    }

    private fun targetFile(): File? {
        // Both paths are canonicalized so that '..' segments are resolved before comparing. For
        // example, folderPath /data/x with fileName ../y.jpg gives /data/y.jpg, which lacks the
        // prefix /data/x/, so null is returned.
        val base = File("$folderPath/").canonicalFile
        val file = File("$folderPath/$fileName").canonicalFile
        // The trailing separator keeps a sibling such as /data/xy/a from matching base /data/x.
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        return if (file.path.startsWith(prefix)) file else null
    }
}
