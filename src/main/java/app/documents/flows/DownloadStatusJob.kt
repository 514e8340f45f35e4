/*
 * Converts a DownloadManager status code into a view state update on the documents list.
 */
package app.documents.flows

import android.app.DownloadManager
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsFragment

class DownloadStatusJob(
    private val downloadStatus: Int,
    private val fragment: DocumentsFragment
) {
    suspend fun runDownloadStatus() {
        when (downloadStatus) {
            // A successful download ends the busy state and shows the success label.
            DownloadManager.STATUS_SUCCESSFUL -> {
                fragment.listViewModel.updateViewState(
                    isBusy = false,
                    label = R.string.success_file_download
                )
            }
            // A failed download ends the busy state and marks an error with the can't-download
            // label.
            DownloadManager.STATUS_FAILED -> {
                zs.c_2.a.d("Cant download file: ${fragment.selectedDocument.name}")
                fragment.listViewModel.updateViewState(
                    isBusy = false,
                    isError = true,
                    label = R.string.cant_download_file
                )
            }
            else -> {
                // Any other code, such as pending, running or paused, leaves the view state
                // unchanged.
                zs.c_2.a.h("Current Download Status: $downloadStatus")
            }
        }
    }
}
