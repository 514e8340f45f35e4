package app.chat.messages

import androidx.lifecycle.viewModelScope
import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.launch

class ThreadActionLambda(
    private val fragment: MessagesThreadFragment,
    private val action: ThreadMessageAction,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // kind selects which message action this callback performs
        when (kind) {
            // Kind 0 resends in the view model's scope, so the resend outlives this callback;
            // other kinds delete the failed message.
            0 -> {
                val viewModel = fragment.viewModel
                val message = (action as MessageForwardAction).message
                viewModel.viewModelScope.launch(block = ResendMessageCoroutine(viewModel, message))
            }

            else -> fragment
                .viewModel
                .deleteMessage((action as MessageForwardAction).message)
        }
    }
}
