/*
 * Sends one translation request, with the thread id both as the call argument and inside the body.
 */
package app.chat.data

import com.branelor.chat.provider.repository.remote.models.TranslateMessageRequestDTO

class TranslateMessageCall(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val content: String
) {
    suspend operator fun invoke() = repository.api.translateMessage(chatThreadId, TranslateMessageRequestDTO(chatThreadId, content))
}
