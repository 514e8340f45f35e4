/*
 * Handles the back key for two bottom sheets, chosen by option. Option 0 treats the fragment as
 * RemoveMessageFlagBottomSheetDialog, and any other value treats it as DocumentsBottomSheetDialog,
 * so a fragment of the wrong type throws ClassCastException.
 */
package app.chat.messages

import android.content.DialogInterface
import android.view.KeyEvent
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * [DialogInterface.OnKeyListener] for [RemoveMessageFlagBottomSheetDialog] and
 * [DocumentsBottomSheetDialog]. Dismisses the dialog when the back key is released.
 */
class DialogKeyListener(
    val fragment: BottomSheetDialogFragment,
    val option: Int
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (option) {
            0 -> {
                val dialog = fragment as RemoveMessageFlagBottomSheetDialog
                // Only the key-up event is consumed, so one press dismisses once; other keys and
                // key-down return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    // Only this branch also posts a dismiss event to the view model's flagEvents
                    // after dismissing.
                    dialog.viewModel.flagEvents.postValue(ThreadEventDismiss.eventDismiss)
                    true
                } else {
                    false
                }
            }
            else -> {
                val dialog = fragment as DocumentsBottomSheetDialog
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }
}
