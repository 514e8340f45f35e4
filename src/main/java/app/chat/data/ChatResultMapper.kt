/*
 * Fetches a page of chat threads under safeApiCall and maps the result into a chat list model
 * tagged with the repository's current room id. A success becomes a loaded state. Any other result
 * becomes an error state that still carries the mapper's model of the failed call's data, along
 * with the call's message and code. A missing code becomes zero.
 */
package app.chat.data

import extensions.orZero
import app.core.helpers.safeApiCall
import app.result.ChatResultState.ChatLoaded as ApiSuccess
import app.result.ChatResultState.ChatError as ResourceError
import app.result.ChatResultState.ChatLoaded as ResourceSuccess
import com.branelor.chat.provider.repository.remote.models.ChatListDTO

class ChatResultMapper(
    private val repository: ChatRepository,
    private val token: String,
    private val page: Int
) {

    suspend operator fun invoke() =
        when (val h = safeApiCall { ChatFetchCoroutine(repository, token, page)() }) {
            is ApiSuccess -> {
                val chatModel = repository.mapper.toChatListModel(h.data() as ChatListDTO, repository.currentRoomId)
                ResourceSuccess(chatModel)
            }
            else              -> {
                // Failed calls still carry the chat list (none when the call gave no body) along
                // with the error.
                val chatModel = repository.mapper.toChatListModel(h.data() as ChatListDTO?, repository.currentRoomId)
                ResourceError(
                    chatModel,
                    h.message(),
                    h.code().orZero()
                )
            }
        }

}
