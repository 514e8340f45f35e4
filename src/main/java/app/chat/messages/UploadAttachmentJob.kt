package app.chat.messages

import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import com.branelor.chat.ui.MessagesThreadViewModel
import java.io.InputStream

internal class UploadAttachmentJob(
    private val viewModel: MessagesThreadViewModel,
    private val fileName: String,
    private val fileSize: Long,
    private val stream: InputStream?,
    private val folderPath: String,
) {
    /**
     * Registers the attachment under "chat_threads" with a mime type taken from the file name; the
     * collector then copies the stream and uploads it.
     */
    suspend operator fun invoke() {
        viewModel.attachmentsRepository.createAttachment(
            "chat_threads",
            CreateAttachmentRequestDTO(
                fileName,
                viewModel.getMimeType(fileName),
            ),
        ).collect(
            AttachmentUploadCollector(
                viewModel,
                fileSize,
                stream,
                folderPath,
                fileName,
            ),
        )
    }
}
