/*
 * Handles callbacks for the documents screen, where the kind given at construction decides how the
 * single untyped argument is cast and handled. The argument can be a search query, a document
 * action, a download status, an item action, a Boolean menu flag, a folder with its documents, or,
 * for any other kind, a view state. Each branch casts without checking, so a handler must only
 * receive values of its own kind. Several branches write the fragment's selected document, and the
 * view-state branch later reads it to format delete messages.
 */
package app.documents.flows

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.types.DocumentType
import extensions.isNull
import extensions.isValidId
import extensions.orFalse
import app.common.extensions.toFolderId
import extensions.showError
import app.common.utils.showErrorOnToolbar
import extensions.showSnackbar
import app.common.utils.showSuccessOnToolbar
import app.common.utils.toFileName
import com.branelor.arviola.R
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DeleteAction
import com.branelor.materials.documents.ui.models.DocumentAction
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentItemAction
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.OpenAction
import com.branelor.materials.documents.ui.models.OpenItemAction
import com.branelor.materials.documents.ui.models.ShowOptionsAction
import kotlinx.coroutines.launch

class DocumentActionHandler(
    private val fragment: DocumentsFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(nonNullParam: Any?) {
        when (kind) {
            0 -> {
                val query: String = nonNullParam as String
                fragment.listViewModel.apply {
                    // An empty query after a load clears the flag and reloads the current folder.
                    // For example, the first empty query only sets the flag and the second one
                    // reloads. A non-empty query sets the flag and runs a search in the view
                    // model's scope.
                    if (query.isEmpty() && hasLoadedOnce) {
                        hasLoadedOnce = false
                        selectFolder(folderId = currentFolder.value.id.toFolderId())
                    } else {
                        hasLoadedOnce = true
                        if (query.isNotEmpty()) {
                            viewModelScope.launch {
                                documentsSearch(query)
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                val data: DocumentAction = nonNullParam as DocumentAction
                // The document is stored before dispatch, so the download and open steps, and any
                // later delete message, use it.
                fragment.selectedDocument = data.document
                if (data is DeleteAction) {
                    fragment.listViewModel.sendEvent(DeleteDocumentEvent(data.document.id.toString()))
                } else if (data is DownloadAction) {
                    // The observer is registered before the download starts and reports each
                    // status as a number to a kind 2 handler.
                    fragment.downloadFileManager.observeDownloads(
                        fragment.requireContext(),
                        DocumentActionHandler(fragment, 2)
                    )
                    fragment.downloadFileManager.downloadFile(
                        fragment.requireContext(),
                        fragment.selectedDocument.name.toFileName(),
                        fragment.selectedDocument.url
                    )
                    // After the download call returns, this coroutine sets the download label on
                    // the view state.
                    fragment.lifecycleScope.launch { DownloadFileJob(fragment).runDownloadFile() }
                } else if (data is OpenAction) {
                    fragment.listViewModel.sendEvent(OpenDocumentEvent(fragment.selectedDocument))
                }
                return
            }

            2 -> {
                val data: Int = (nonNullParam as Number).toInt()
                // The status job runs on the view lifecycle scope, so it is cancelled once the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DownloadStatusJob(data, fragment).runDownloadStatus()
                }
                return
            }

            3 -> {
                val data: DocumentItemAction = nonNullParam as DocumentItemAction
                val options = fragment.mapper.toDocumentOptions(data.document)
                if (data is ShowOptionsAction) {
                    val manager = fragment.childFragmentManager
                    // Download is offered only when the user state holds a non-empty id. A missing
                    // user, missing data or missing id gives false through orFalse.
                    val hasUser = fragment.listViewModel.userState.value?.data?.id
                        ?.let { it.length > 0 }
                        .orFalse()
                    val isLink = options.isLink
                    val dialog = DocumentsBottomSheetDialog()
                    dialog.documentOptions = options
                    dialog.documentClickListener = fragment.documentClickListener
                    dialog.showDownloadOption = hasUser
                    dialog.isFolder = isLink
                    dialog.show(manager, DocumentsBottomSheetDialog::class.simpleName)
                } else if (data is OpenItemAction) {
                    // Opening an item sends the mapped options rather than the raw item document.
                    fragment.listViewModel.sendEvent(OpenDocumentEvent(options))
                }
                return
            }

            4 -> {
                val data: Boolean = nonNullParam as Boolean
                // A value of true hides the shared menu, and false shows it.
                val visible = !data
                with(fragment.sharedMenuViewModel) {
                    viewModelScope.launch { setMenuVisibility(visible) }
                }
                return
            }

            5 -> {
                val data: DocumentFolder = nonNullParam as DocumentFolder
                fragment.pendingFolderId = data.folderId
                fragment.binding.toolbar.menu.findItem(R.id.menu_view_details)
                    .setVisible(fragment.pendingFolderId.isValidId())
                fragment.adapter.submitList(data.documents)
                return
            }

            else -> {
                val docState: ViewState = nonNullParam as ViewState
                val logger = zs.c_2.a
                logger.h("Current state: $docState")
                // Errors while not busy appear as messages, and errors while busy go to the status
                // text instead. A delete error is formatted with the folder or file word and the
                // selected document's name and shown on the toolbar. Other errors show their own
                // label.
                if (docState.isError && !fragment.listViewModel.isBusyState.value) {
                    if (docState.label == R.string.error_delete_document) {
                        val documentLabel =
                            if (DocumentType.FOLDER.matches(fragment.selectedDocument.mimeType)) {
                                R.string.document_folder
                            } else {
                                R.string.document_file
                            }
                        val docType = fragment.getString(documentLabel)
                        logger.h("Current $docType = :${fragment.selectedDocument}")
                        val toastStr =
                            fragment.resources.getString(
                                R.string.error_delete_document,
                                docType,
                                fragment.selectedDocument.name
                            )
                        fragment.binding.toolbar.showErrorOnToolbar(toastStr)
                    } else {
                        fragment.binding.root.showError(docState.label)
                    }
                } else if (docState.isError && fragment.listViewModel.isBusyState.value) {
                    fragment.binding.statusText.text =
                        fragment.requireContext().getString(docState.label)
                } else if (!docState.isLoading && docState.label != R.string.loading_progress) {
                    // A successful delete uses the same format as the delete error but is shown on
                    // the toolbar as a success. Other labels go to a snackbar.
                    if (docState.label == R.string.successful_delete_document) {
                        val documentLabel =
                            if (DocumentType.FOLDER.matches(fragment.selectedDocument.mimeType)) {
                                R.string.document_folder
                            } else {
                                R.string.document_file
                            }
                        val docType = fragment.getString(documentLabel)
                        logger.h("Current $docType = :${fragment.selectedDocument}")
                        val toastStr =
                            fragment.resources.getString(
                                R.string.successful_delete_document,
                                docType,
                                fragment.selectedDocument.name
                            )
                        fragment.binding.toolbar.showSuccessOnToolbar(toastStr)
                    } else {
                        fragment.binding.root.showSnackbar(docState.label)
                    }
                }
                // takeIf returns null both when the check fails and when the value itself is null,
                // so only a non-null empty breadcrumbs value passes. In that case the menu is
                // hidden while loading and shown otherwise.
                if (fragment.listViewModel.breadcrumbs.value.takeIf { it.isNull() || it.isEmpty() } != null) {
                    val visible = !docState.isLoading
                    with(fragment.sharedMenuViewModel) {
                        viewModelScope.launch { setMenuVisibility(visible) }
                    }
                }
                return
            }
        }
    }
}
