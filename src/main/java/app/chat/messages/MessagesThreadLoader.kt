package app.chat.messages

import com.branelor.base.BaseDetails
import com.branelor.chat.ui.ChatResultState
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
