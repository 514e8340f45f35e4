package chat.ui.adapters

import app.chat.data.MarkMessageAsReadCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Marks as read the thread of a tapped received message ([holder]'s): the shared click switch
 * (`ClickDispatcher` 3) launches it when the tap first shows the message's time. The server marks
 * a whole thread read at once (`MarkMessageAsReadCoroutine`); with no thread open nothing is sent.
 */
internal class MarkAsRead(
    private val holder: ReceivedMessageViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = holder.adapter.viewModel
        val threadId = viewModel.selectedThread.value?.id ?: return
        viewModel.messagesThreadRepository.MarkMessageAsReadCoroutine(threadId)
    }
}
