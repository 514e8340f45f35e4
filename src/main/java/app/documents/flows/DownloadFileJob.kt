/*
 * Sets the document download text as the label of the list view model's view state, passing only
 * the label.
 */
package app.documents.flows

import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsFragment

class DownloadFileJob(
    private val fragment: DocumentsFragment
) {
    suspend fun runDownloadFile() {
        fragment.listViewModel.updateViewState(
            label = R.string.document_download
        )
    }
}
