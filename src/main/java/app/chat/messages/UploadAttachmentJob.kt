/*
 * Starts an attachment upload from the chat thread screen. The attachments repository is asked to
 * create a record under "chat_threads" with the file name and its MIME type. Each result that flow
 * emits goes to an AttachmentUploadCollector, which writes the stream under folderPath and uploads
 * it. AttachmentSender offers the same work as a suspend function of a CoroutineScope.
 */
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

/**
 * [UploadAttachmentJob] as the block a launch runs: the thread screen's picked file
 * (AttachmentUploadCoroutine) is uploaded in the view model's scope.
 */
internal class AttachmentSender(
    private val viewModel: MessagesThreadViewModel,
    private val fileName: String,
    private val fileSize: Long,
    private val stream: InputStream?,
    private val folderPath: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Each call builds a new UploadAttachmentJob and runs it to completion in the calling
     * coroutine.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        UploadAttachmentJob(viewModel, fileName, fileSize, stream, folderPath)()
}
