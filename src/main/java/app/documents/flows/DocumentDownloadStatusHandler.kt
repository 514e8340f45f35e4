/*
 * Turns a numeric download status into user feedback: success and failure each launch a
 * preview-state update on the preview view model's scope, and every other status is only logged.
 */
package app.documents.flows

import androidx.lifecycle.viewModelScope
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import kotlinx.coroutines.launch
import logging.LogProvider

class DocumentDownloadStatusHandler(
    private val status: Int,
    private val fragment: DocumentPreviewFragment
) {
    fun invokeSuspend() {
        // Download status codes: 8 succeeded, 16 failed.
        when (status) {
            8 -> {
                DocumentPreviewFragment.DEFAULT_INDEX
                val viewModel = fragment.getPreviewViewModel()
                viewModel.viewModelScope.launch {
                    // Success differs from failure only in the message and in the last flag, which
                    // is false here.
                    PreviewStateCoroutine(viewModel, false, R.string.success_file_download, false).invokeSuspend()
                }
            }
            16 -> {
                val documentOptions = fragment.selectedDocument
                // Reads the fragment's selected document, which must already be set when a failure
                // arrives.
                LogProvider.getLogger().error("Cant download file: ${documentOptions.name}")
                val viewModel = fragment.getPreviewViewModel()
                viewModel.viewModelScope.launch {
                    PreviewStateCoroutine(viewModel, false, R.string.cant_download_file, true).invokeSuspend()
                }
            }
            else -> {
                // Statuses other than 8 and 16 change nothing the user sees.
                LogProvider.getLogger().debug("Current Download Status: $status")
            }
        }
    }
}
