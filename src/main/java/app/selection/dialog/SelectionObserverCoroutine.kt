/*
 * Collects the view model's save-warning events for as long as the calling coroutine runs. For
 * each event not yet handled whose title resource is non-zero, it opens a confirmation text sheet
 * as a child of the selection dialog, and accepting that sheet calls the dialog's save handler.
 * The flow starts with title 0, so nothing shows until a warning is emitted.
 */
package app.selection.dialog

import android.os.Bundle
import com.branelor.arviola.R
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import utils.ChatUtils

class SelectionObserverCoroutine(private val dialog: SelectionBottomSheetDialog) {
    suspend fun invoke() {
        dialog.viewModel.saveWarning.collectLatest { resource ->
            resource.getContentIfNotHandled()?.let { pair ->
                if (ChatUtils.isNotNullOrZero(pair.first)) {
                    val fragmentManager = dialog.childFragmentManager
                    val title = dialog.requireContext().getString(pair.first)
                    val message = dialog.requireContext().getString(pair.second)
                    val acceptButtonText = dialog.requireContext().getString(R.string.save)
                    val cancelButtonText = ""
                    val textDialog = BottomSheetTextDialog()
                    textDialog.arguments = Bundle().apply {
                        putString("title", title)
                        putString("message", message)
                        // The cancel text is empty, so takeIf turns it into null and the sheet
                        // receives no cancel label.
                        putString("cancel_button", cancelButtonText.takeIf { it.isNotEmpty() })
                        putString("accept_text", acceptButtonText.takeIf { it.isNotEmpty() })
                    }
                    textDialog.onAcceptDialogAction = { dialog.onSaveClick() }
                    textDialog.show(fragmentManager, "javaClass")
                }
            }
        }
    }
}
