package app.documents.flows

import adapters.DocumentsAdapter
import com.branelor.materials.documents.ui.models.DeleteAction
import com.branelor.materials.documents.ui.models.DocumentAction
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.OpenAction

/**
 * Hands a sheet's [action] to the options sheet's listener, which takes the list's click states:
 * delete is REMOVE, download DOWNLOAD and open OPEN.
 */
operator fun ((DocumentsAdapter.AdapterClickState) -> Unit).invoke(action: DocumentAction) = invoke(
    when (action) {
        is DeleteAction -> DocumentsAdapter.AdapterClickState.REMOVE
        is DownloadAction -> DocumentsAdapter.AdapterClickState.DOWNLOAD
        is OpenAction -> DocumentsAdapter.AdapterClickState.OPEN
    }
)
