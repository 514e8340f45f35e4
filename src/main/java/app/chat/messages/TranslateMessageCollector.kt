/*
 * Coroutine body that requests a translation of the event's message and passes each result to
 * MessagesThreadLoader. collectLatest cancels unfinished work on a result when a newer one
 * arrives.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.events.BaseDetails
import java.util.Locale

class TranslateMessageCollector(
    private val viewModel: MessagesThreadViewModel,
    private val action: BaseDetails
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target is the default locale's language code at call time, e.g. "de" on a German
        // device.
        viewModel
            .messagesThreadRepository
            .translateFlow(
                (action as TranslateMessage).id,
                Locale.getDefault().language
            ).collectLatest(MessagesThreadLoader(viewModel, action))
    }
}
