/*
 * Sends a MarkMessageAsReadRequestDTO built from the thread id to api.markMessagesAsRead,
 * suspending until the call returns.
 */
package app.chat.data

import com.branelor.chat.provider.repository.remote.models.MarkMessageAsReadRequestDTO

suspend fun ChatRepository.MarkMessageAsReadCoroutine(threadId: String) {
    api.markMessagesAsRead(
        MarkMessageAsReadRequestDTO(threadId)
    )
}
