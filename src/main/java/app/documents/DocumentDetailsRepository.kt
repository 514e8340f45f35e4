package app.documents

import app.documentmapper.DocumentMapper
import app.result.ChatResultState
import com.branelor.materials.documents.provider.data.remote.models.DocumentDTO
import com.branelor.materials.documents.ui.models.DocumentDetail
import coroutines.CoroutineUtils

/** A file's or folder's details, as the details screen shows them. */
class DocumentDetailsRepository(
    private val source: DocumentsSource,
    private val mapper: DocumentMapper,
) {
    /** The details of [fileId], or the error the service gave. */
    suspend operator fun invoke(fileId: String): ChatResultState<DocumentDetail> {
        val result = CoroutineUtils.safeApiCall { source.filesApi.getFileInfo(fileId) }
        return if (result is ChatResultState.ChatLoaded) {
            ChatResultState.ChatLoaded(mapper.toDocumentDetail(result.data as DocumentDTO?))
        } else {
            ChatResultState.ChatError(null, result.message, result.code)
        }
    }
}
