/*
 * Resets the view state with default arguments, then reloads the folder with documentId, passed as
 * text, and routes results to DocumentsListStateCollector.
 */
package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsListViewModel
import kotlinx.coroutines.flow.flow

class DocumentsListRefresher(
    private val viewModel: DocumentsListViewModel,
    private val documentId: Long
) {
    suspend fun invokeSuspend() {
        viewModel.updateViewState()
        flow(DocumentListFlow(viewModel.getDirectory, documentId.toString()))
            .collect { DocumentsListStateCollector(viewModel).invokeSuspend(it) }
    }
}
