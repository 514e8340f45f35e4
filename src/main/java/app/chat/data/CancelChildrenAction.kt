/*
 * Clears one thread's locally stored messages, then cancels each child job of the given scope; the
 * scope's own job stays active, and cancellation is skipped if the scope has no Job.
 */
package app.chat.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CancelChildrenAction(
    private val repository: ChatRepository,
    private val chatThreadId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.messagesThreadDao.clearMessageByChatId(chatThreadId)
        // Cancel every child job of the calling scope
        scope.coroutineContext[Job]?.children?.forEach { job ->
            job.cancel()
        }
    }
}
