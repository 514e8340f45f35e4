/*
 * Applies the result of opening a folder by id: on success it stops loading, selects the folder's
 * id, appends it to the path and publishes it as current; on failure it shows a cannot-load
 * message.
 */
package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.arviola.R

class DocumentsListStateCollector(
    private val viewModel: DocumentsListViewModel
) {
    suspend fun invokeSuspend(result: DocumentListState) {
        if (result is DocumentListState.Success) {
            viewModel.updateViewState(false)
            val previousFolder = viewModel.folderPath.value
            val listResponse = result.data
            val folderName = viewModel.documentsMapper.toDocumentFolder(listResponse, false)
            viewModel.updateSelectedFolderId(folderName.id)
            viewModel.folderPath.emit(viewModel.addFolderToPath(previousFolder, folderName))
            viewModel.isBusy.emit(false)
            viewModel.currentFolder.emit(folderName)
        } else {
            viewModel.setViewState(false, true, R.string.cant_load_now)
            // Busy is true only while the path is empty.
            viewModel.isBusy.emit(viewModel.folderPath.value.isEmpty())
        }
    }
}
