/*
 * Loads the top-level document list, only when no path exists yet or a refresh is forced, and
 * passes each result to DocumentFolderCollector.
 */
package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsListViewModel
import kotlinx.coroutines.flow.flow

class DocumentsListLoader(
    private val viewModel: DocumentsListViewModel,
    private val forceRefresh: Boolean,
    private val showLoading: Boolean
) {
    suspend fun invokeSuspend() {
        if (viewModel.folderPath.value.isEmpty() || forceRefresh) {
            // Cleared first so the collector appends the loaded folder to an empty path.
            viewModel.folderPath.emit(emptyList())
            viewModel.updateViewState(isLoading = showLoading)
            flow(DocumentListFlow(viewModel.getDirectory, null))
                .collect { DocumentFolderCollector(viewModel).invokeSuspend(it) }
        }
    }
}
