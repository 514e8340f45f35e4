package app.documents.flows

import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import kotlinx.coroutines.flow.first

/**
 * Runs once the preview has asked DownloadManager for its document: the tooltip says the file is
 * downloading and the download button stays disabled until the download status handler reports
 * how it ended, so the download cannot be started twice.
 */
class DocumentDownloader(private val fragment: DocumentPreviewFragment) {
    suspend fun invokeSuspend() {
        val viewModel = fragment.getPreviewViewModel()
        fragment.callbackListener(true)
        viewModel.emitPreviewState(true, R.string.document_download, false)
        viewModel.mutableViewState.first { it.data?.isLoading == false }
        fragment.callbackListener(false)
    }
}
