package messages

import com.branelor.chat.ui.MessagesThreadFragment

/**
 * A choice of the failed-message sheet for the message of [event]: [mode] 0 deletes it from the
 * thread (it never reached the server), 1 sends it again; ThreadActionLambda does either (kind 0 resends).
 */
class FailedMessageCallback(
    private val fragment: MessagesThreadFragment,
    private val event: MessageFailedEvent,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        app.chat.messages.ThreadActionLambda(fragment, event, 1 - mode)()
    }
}
