/*
 * Handles taps on the failed-message bottom sheet. Mode 0 runs the optional resend callback and
 * any other mode runs the optional delete callback. The dialog is dismissed in both cases.
 */
package app.chat.messages

import android.view.View
import com.branelor.chat.ui.MessageFailedBottomSheetDialog

class MessageFailedClickListener(
    private val dialog: MessageFailedBottomSheetDialog,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                dialog.onResendMessageSelected?.invoke()
                dialog.dismiss()
            }

            else -> {
                dialog.onDeleteMessageSelected?.invoke()
                dialog.dismiss()
            }
        }
    }
}
