/*
 * Coroutine body that emits ResetAction on the thread view model's action flow. The given scope is
 * unused.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.CoroutineScope

class ResetStateCollector(
    private val viewModel: MessagesThreadViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.actionFlow.emit(ResetAction)
    }
}
