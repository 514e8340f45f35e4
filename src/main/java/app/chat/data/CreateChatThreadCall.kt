/*
 * Sends one remote request that creates a chat thread from a title and member ids, returning the
 * API result unchanged.
 */
package app.chat.data

import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO

class CreateChatThreadCall(
    private val repository: ChatRepository,
    private val title: String,
    private val memberIds: List<String>
) {
    suspend operator fun invoke() =
        repository.api.createChatThread(CreateChatThreadRequestBodyDTO(title, memberIds))
}
