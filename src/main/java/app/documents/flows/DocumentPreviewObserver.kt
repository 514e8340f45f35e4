/*
 * Routes preview-screen callbacks by kind. Document actions either navigate to details or start a
 * download, numeric statuses go to the status handler, and view states become messages. A download
 * registers a new kind 1 instance, so status updates loop back here. The fragment's
 * selectedDocument is shared state: actions write it, and the status and message paths read it.
 */
package app.documents.flows

import androidx.lifecycle.lifecycleScope
import app.common.base.DocumentUtils
import app.types.DocumentType
import com.branelor.arviola.R
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.models.DocumentAction
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.OpenAction
import kotlinx.coroutines.launch

// kind 0 handles document actions, 1 download status updates, anything else view states.
class DocumentPreviewObserver(
    private val fragment: DocumentPreviewFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Each cast is checked only by the cast itself, so a value of the wrong type for
                // this kind throws ClassCastException.
                val documentAction = value as DocumentAction
                // Set before either branch, so the download, status and delete-message paths all
                // see this document.
                fragment.selectedDocument = documentAction.document

                if (documentAction is OpenAction) {
                    val id = documentAction.document.id
                    fragment.getPreviewViewModel().navigate(
                        ActionDocumentPreviewToDetails(id.toString())
                    )
                } else if (documentAction is DownloadAction) {
                    // The status observer is handed to the manager before the download starts.
                    fragment.downloadFileManager.prepare(
                        fragment.requireContext(),
                        DocumentPreviewObserver(fragment, 1)
                    )
                    fragment.downloadFileManager.download(
                        fragment.requireContext(),
                        DocumentUtils.name(fragment.selectedDocument.name),
                        fragment.selectedDocument.url
                    )
                    // Runs in the fragment's lifecycle scope, while status handling uses the view
                    // lifecycle scope.
                    fragment.lifecycleScope.launch {
                        DocumentDownloader(fragment).invokeSuspend()
                    }
                }
            }
            1 -> {
                // Any Number is accepted; for example, a Long 8 becomes Int 8, the success status.
                val status = (value as Number).toInt()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DocumentDownloadStatusHandler(status, fragment).invokeSuspend()
                }
            }
            else -> {
                val viewState = value as ViewState
                // Loading states and the loading label produce no message.
                if (viewState.isLoading) return
                if (viewState.label == R.string.loading_progress) return

                if (viewState.label == R.string.successful_delete_document) {
                    // For example, a folder MIME type picks the folder label, which fills the
                    // first format argument before the document name.
                    val typeText = fragment.getString(
                        if (DocumentType.FOLDER.matches(fragment.selectedDocument.mimeType)) {
                            R.string.document_folder
                        } else {
                            R.string.document_file
                        }
                    )
                    DocumentUtils.showMessage(
                        fragment.binding.toolbar,
                        fragment.getResources().getString(
                            R.string.successful_delete_document,
                            typeText,
                            fragment.selectedDocument.name
                        )
                    )
                } else {
                    DocumentUtils.showMessage(
                        fragment.binding.root,
                        (value as ViewState).label
                    )
                }
            }
        }
    }
}
