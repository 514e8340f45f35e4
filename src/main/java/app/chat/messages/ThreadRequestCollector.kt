/*
 * Coroutine body that emits a MessageDetailAction for the event's message on the view model's
 * action flow. Any event other than FlagMessage throws ClassCastException.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.CoroutineScope
import app.events.BaseDetails

class ThreadRequestCollector(
    private val viewModel: MessagesThreadViewModel,
    private val action: BaseDetails
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.actionFlow.emit(MessageDetailAction((action as FlagMessage).message))
    }
}
