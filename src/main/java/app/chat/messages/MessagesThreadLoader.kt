package app.chat.messages

import app.events.BaseDetails
import app.result.AnyResultState as ChatResultState
import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.withContext

suspend fun MessagesThreadViewModel.loadMessagesThread(
    thread: BaseDetails,
    type: ChatResultState
) {
    // Suspends the caller until loadMessagesThreadFlow finishes on the main dispatcher.
    withContext(dispatchers.main) {
        loadMessagesThreadFlow(thread, type)
    }
}

/**
 * Hands each translation result of [action] to [loadMessagesThread], as the collector that
 * TranslateMessageCollector gives collectLatest.
 */
class MessagesThreadLoader(
    private val viewModel: MessagesThreadViewModel,
    private val action: BaseDetails,
) : suspend (ChatResultState) -> Unit {
    override suspend fun invoke(result: ChatResultState) = viewModel.loadMessagesThread(action, result)
}
