package messages

import com.branelor.chat.ui.MessagesThreadFragment

/**
 * A choice of the failed-message sheet for the message of [event]: [mode] 0 deletes it from the
 * thread (it never reached the server), 1 sends it again.
 */
class FailedMessageCallback(
    private val fragment: MessagesThreadFragment,
    private val event: MessageFailedEvent,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) fragment.viewModel.deleteMessage(event.message) else fragment.viewModel.sendMessage(event.message)
    }
}
