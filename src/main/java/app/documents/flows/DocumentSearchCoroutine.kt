package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsListViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Searches the current folder for the query and hands each emitted folder state to folderUpdate. A
 * new emission cancels the handling of the previous one.
 */
internal suspend fun DocumentsListViewModel.searchDocuments(query: String) {
    val directoryId = currentFolderState.value?.id.toString()
    val result = documentsRepository.searchDirectory(
        directoryId, query
    )
    result.collectLatest {
        folderUpdate(it)
    }
}
