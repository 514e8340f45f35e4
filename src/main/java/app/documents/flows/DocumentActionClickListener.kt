/*
 * Turns a tap on a row of the document options sheet into an action, chosen by the action id given
 * at construction. Download, delete and open close the sheet and pass a typed action to the
 * sheet's document click listener. The link row opens the document URL, and any other id copies
 * the URL to the clipboard.
 */
package app.documents.flows

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.widget.Toast
import app.common.utils.openUrl
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.models.DeleteAction
import com.branelor.materials.documents.ui.models.DownloadAction
import com.branelor.materials.documents.ui.models.OpenAction

class DocumentActionClickListener(
    private val sheet: DocumentsBottomSheetDialog,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Below API 30 the download needs the storage permission first
                if (Build.VERSION.SDK_INT < 30) {
                    // No download is dispatched on this path. The sheet stays open, and what
                    // happens next is left to the callbacks passed in.
                    sheet.permissionsManager.requestPermission(
                        sheet,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        DocumentSearchCallback(sheet, 0),
                        androidx.lifecycle.j_2(24, sheet),
                        DocumentSearchCallback(sheet, 1)
                    )
                } else {
                    sheet.dialog?.dismiss()
                    sheet.documentClickListener(DownloadAction(sheet.documentOptions))
                }
            }

            1 -> {
                sheet.dialog?.dismiss()
                sheet.documentClickListener(DeleteAction(sheet.documentOptions))
            }

            2 -> {
                // Unlike the download, delete and open rows, this row does not dismiss the sheet.
                sheet.requireContext().openUrl(sheet.documentOptions.url)
            }

            3 -> {
                sheet.dialog?.dismiss()
                sheet.documentClickListener(OpenAction(sheet.documentOptions))
            }

            else -> {
                // Every id outside 0 to 3, such as 4 or -1, lands here. The clip uses the
                // copy-link text as its label and the URL as its content.
                val clipboard = sheet.requireActivity().getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        sheet.requireContext().getString(R.string.copy_link),
                        sheet.documentOptions.url
                    )
                )
                Toast.makeText(sheet.requireContext(), R.string.copy_link, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
