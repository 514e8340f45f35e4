package app.documents.flows

import utils.ChatUtils
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsListViewModel

/**
 * Applies a folder load result to the documents list view model. On success it maps the item into
 * a folder, copies the id and name from the current folder state, and sets the selected id to -2.
 * It then emits the busy flag, the folder and the extended path, in that order. On failure it
 * shows the no-documents error.
 */
internal suspend fun DocumentsListViewModel.folderUpdate(state: DocumentListState) {
    if (state is DocumentListState.Success) {
        updateViewState(false)
        // -1 means no folder has been selected yet, so the result is mapped as the root folder
        val fragmentUnchanged = selectedFolderId.value == -1L
        if (fragmentUnchanged) {
            val folder = documentsMapper.toDocumentFolder(state.item, true)
            folder.id = ChatUtils.orZero(currentFolderState.value?.id)
            folder.folderName = currentFolderState.value?.folderName
            updateSelectedFolderId(-2L)
            // Busy is true only when the mapped folder has no documents and no path exists yet;
            // the other branch always emits false.
            isBusy.emit(folder.documents.isEmpty() && folderPath.value.isEmpty())
            currentFolder.emit(folder)
            folderPath.emit(folderPath.value.withFolderAppended(folder))
        } else {
            val path = folderPath.value
            val folder = documentsMapper.toDocumentFolder(state.item, false)
            folder.id = ChatUtils.orZero(currentFolderState.value?.id)
            folder.folderName = currentFolderState.value?.folderName
            updateSelectedFolderId(-2L)
            isBusy.emit(false)
            currentFolder.emit(folder)
            folderPath.emit(path.withFolderAppended(folder))
        }
    } else {
        // On failure, busy is raised only while no folder has been opened, that is, while the path
        // is empty.
        val emptyFolderPath = folderPath.value.isEmpty()
        isBusy.emit(emptyFolderPath)
        updateViewState(false, true, R.string.no_documents_error)
    }
}
