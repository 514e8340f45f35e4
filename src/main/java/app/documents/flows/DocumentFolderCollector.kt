/*
 * Applies the result of loading a top-level folder: on success it maps the data, appends the
 * folder to the path and publishes it, and on failure it reports an error view state.
 */
package app.documents.flows

import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsListViewModel

class DocumentFolderCollector(
    private val viewModel: DocumentsListViewModel
) {
    suspend fun invokeSuspend(result: DocumentListState) {
        if (result is DocumentListState.Success) {
            val documentFolder = viewModel.documentsMapper.toDocumentFolder(result.data, true)
            // A null name stays null, and only an empty name becomes Home.
            if (documentFolder.folderName?.isEmpty() == true) {
                documentFolder.folderName = "Home"
            }
            // Always -1 here, unlike the refresh collector, which selects the loaded folder's own
            // id.
            viewModel.updateSelectedFolderId(-1L)
            val currentPath = viewModel.folderPath.value
            viewModel.folderPath.emit(viewModel.addFolderToPath(currentPath, documentFolder))
            // Busy only when the folder has no documents and the path, read after the emit above,
            // is empty.
            viewModel.isBusy.emit(
                documentFolder.documents.isEmpty() &&
                    viewModel.folderPath.value.isEmpty()
            )
            viewModel.currentFolder.emit(documentFolder)
            viewModel.updateViewState(isLoading = false)
        } else {
            viewModel.isBusy.emit(viewModel.folderPath.value.isEmpty())
            viewModel.setViewState(false, true, R.string.no_documents_error)
        }
    }
}
