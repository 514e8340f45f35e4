/*
 * Sends one remote lookup for a chat thread, packing thread id, user id and participant ids into a
 * request body by name, and returns the API result unchanged.
 */
package app.chat.data

import com.branelor.chat.provider.repository.remote.models.FindChatThreadRequestBodyDTO

class FindChatThreadCall(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val userId: String,
    private val participantIds: List<String>
) {
    suspend operator fun invoke() = repository.api.findChatThread(
        FindChatThreadRequestBodyDTO(
            chatThreadId = chatThreadId,
            userId = userId,
            participantIds = participantIds
        )
    )
}
