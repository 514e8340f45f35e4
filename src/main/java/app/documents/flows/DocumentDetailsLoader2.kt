/*
 * Publishes a loading view state, then builds a flow from the details request for fileId and
 * passes every emission to the details collector.
 */
package app.documents.flows

import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import kotlinx.coroutines.flow.flow

class DocumentDetailsLoader2(
    private val model: DocumentDetailsViewModel,
    private val fileId: String
) {
    suspend fun invokeSuspend() {
        model.mutableViewState.emit(ViewState(isLoading = true))
        flow(DocumentDetailsFlow(model.getFileInfo, fileId))
            .collect(DocumentDetailsCollector(model, fileId))
    }
}
