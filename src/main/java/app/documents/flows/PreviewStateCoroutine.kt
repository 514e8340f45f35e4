package app.documents.flows

import app.result.ChatResultState as Resource
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentPreviewViewModel

/**
 * Publishes a loading, error and empty combination for the document preview as a ViewState wrapped
 * in ChatLoaded on the view model's mutableViewState.
 */
internal suspend fun DocumentPreviewViewModel.emitPreviewState(isLoading: Boolean, error: Int, isEmpty: Boolean) {
    val viewState = ViewState(isLoading, error, isEmpty)
    mutableViewState.emit(
            Resource.ChatLoaded(
                    viewState
            )
    )
}

/** [emitPreviewState] as a job, in the form the preview's download status handler starts it. */
class PreviewStateCoroutine(
    private val viewModel: DocumentPreviewViewModel,
    private val isLoading: Boolean,
    private val error: Int,
    private val isEmpty: Boolean,
) {
    /**
     * The three values are fixed at construction, so every call emits the same state again.
     */
    suspend fun invokeSuspend() = viewModel.emitPreviewState(isLoading, error, isEmpty)
}
