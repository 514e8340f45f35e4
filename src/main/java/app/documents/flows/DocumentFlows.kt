package app.documents.flows

import app.documents.DocumentDetailsRepository
import app.documents.DocumentListRepository
import app.result.ChatResultState
import com.branelor.arviola.R
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import com.branelor.materials.documents.ui.models.DocumentDetail
import kotlinx.coroutines.flow.FlowCollector

/** The body of a flow that emits the state of the folder [folderId] (the top folder when null). */
fun DocumentListFlow(
    repository: DocumentListRepository,
    folderId: String?,
): suspend FlowCollector<DocumentListState>.() -> Unit = {
    emit(repository.fetch(folderId))
}

/** The body of a flow that emits the details of [fileId], or the error. */
fun DocumentDetailsFlow(
    repository: DocumentDetailsRepository,
    fileId: String,
): suspend FlowCollector<ChatResultState<DocumentDetail>>.() -> Unit = {
    emit(repository(fileId))
}

/**
 * Puts the loaded details of [fileId] on the details screen, or shows that they can't be loaded
 * now; loading ends either way.
 */
class DocumentDetailsCollector(
    private val model: DocumentDetailsViewModel,
    private val fileId: String,
) : FlowCollector<ChatResultState<DocumentDetail>> {
    override suspend fun emit(value: ChatResultState<DocumentDetail>) {
        val detail = value.data
        if (value is ChatResultState.ChatLoaded && detail != null) {
            model.mutableDocument.emit(detail)
            model.mutableViewState.emit(ViewState(isLoading = false))
        } else {
            zs.c_2.a.d("Cant load file info: $fileId")
            model.mutableViewState.emit(ViewState(isLoading = false, message = R.string.cant_load_now, isError = true))
        }
    }
}
