/*
 * Passes the fragment's pending folder id to the list view model as the selected folder, from
 * within a coroutine.
 */
package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsFragment

class DocumentFolderLoadJob(
    private val fragment: DocumentsFragment
) {
    suspend fun runFolderLoad() {
        fragment.apply {
            listViewModel.updateSelectedFolderId(pendingFolderId)
        }
    }
}
