package app.documents

import api.DocumentsApi
import app.documentmapper.DocumentMapper
import app.documents.flows.DocumentListState
import app.result.ChatResultState
import classes.ClassesViewModel
import com.branelor.materials.documents.ui.models.DocumentFolder
import coroutines.CoroutineUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mr.i0_2

/**
 * The folders of the current class's documents: a folder with its entries, a search below a
 * folder, and removing a file or folder. [kind] tells the two the documents list holds apart:
 * 0 lists the folders, 1 searches and removes. The class is the one [classes] has selected, which
 * the rooms interceptor names on every request, so the requests don't carry it themselves.
 */
class DocumentListRepository(
    classes: ClassesViewModel,
    private val source: DocumentsSource,
    private val mapper: DocumentMapper,
    val kind: Int,
) {

    /** The folder read last, null before the first read; the documents screen titles itself with it. */
    var value: DocumentFolder? = null
        private set

    /** The folder [folderId], or the top folder when it is 0 or less, as the list shows it. */
    suspend operator fun invoke(folderId: Long, isPastStudent: Boolean): DocumentFolder {
        val isRoot = folderId <= 0
        val state = fetch(if (isRoot) null else folderId.toString(), isPastStudent)
        // A folder that can't be read shows as an empty folder under its id. A nameless top folder
        // is Home, as the list's own root loader names it.
        return (if (state is DocumentListState.Success) mapper.toDocumentFolder(state.data, isRoot)
        else DocumentFolder(id = folderId)).also {
            if (isRoot && it.folderName.isNullOrEmpty()) it.folderName = "Home"
            value = it
        }
    }

    /** The folder [directoryId] (the top folder when null, empty or not above 0) and its entries. */
    suspend fun fetch(directoryId: String?, isPastStudent: Boolean = false): DocumentListState {
        val id = directoryId?.takeIf { (it.toLongOrNull() ?: 0L) > 0 } ?: DocumentsApi.ROOT_DIRECTORY
        return toState(CoroutineUtils.safeApiCall { source.documentsApi.getDirectory(id, isPastStudent) })
    }

    /** The entries below [directoryId] whose name contains [query]. */
    fun searchDirectory(directoryId: String, query: String): Flow<DocumentListState> = flow {
        val id = directoryId.takeIf { (it.toLongOrNull() ?: 0L) > 0 } ?: DocumentsApi.ROOT_DIRECTORY
        emit(toState(CoroutineUtils.safeApiCall { source.documentsApi.searchDirectory(id, query) }))
    }.flowOn(i0_2.b)

    /** Removes the file or folder [documentId]; a failed removal gives its error. */
    fun deleteDocument(documentId: String): Flow<ChatResultState<Any?>> = flow {
        emit(CoroutineUtils.safeApiCall { source.filesApi.deleteFile(documentId) })
    }.flowOn(i0_2.b)

    private fun toState(result: ChatResultState<Any?>): DocumentListState =
        if (result is ChatResultState.ChatLoaded) {
            DocumentListState.Success(mapper.toFolderEntity(result.data as? com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO))
        } else {
            DocumentListState.Error(result.message, result.code)
        }
}
