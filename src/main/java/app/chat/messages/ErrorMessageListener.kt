/*
 * Shows a fixed error-message snackbar on the target fragment in response to an error callback;
 * mode picks which fragment type the target is cast to. The message text passed in is never
 * displayed.
 */
package app.chat.messages

import callbacks.ErrorCallback
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.core_ui.BaseFragmentVM
import app.common.base.ViewEventListener
import extensions.showMessage

class ErrorMessageListener(
    private val target: BaseFragmentVM<*>,
    private val mode: Int
) :
    ErrorCallback, ViewEventListener {
    override fun showError(message: String) {
        when (mode) {
            0 -> {
                (target as MessagesThreadFragment).binding.root.showMessage(
                    R.string.error_message,
                    shouldShowAsSnackbar = true
                )
            }

            else -> {
                (target as MessagesThreadAttachmentsFragment).adapter.removeObserver(target.lastAttachmentUrl)
                target.binding.root.showMessage(
                    R.string.error_message,
                    shouldShowAsSnackbar = true
                )
            }
        }
    }
}
