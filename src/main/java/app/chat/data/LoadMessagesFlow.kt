/*
 * Emits Loading, runs the message fetch through safeApiCall, then emits the mapped messages on
 * success or a rebuilt error on failure.
 */
package app.chat.data

import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import app.result.ChatResultState.Loading
import extensions.orZero
import coroutines.CoroutineUtils
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import kotlinx.coroutines.flow.FlowCollector

class LoadMessagesFlow(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val messageId: String,
) {
    suspend operator fun invoke(flow: FlowCollector<ChatResultState>) {
        flow.emit(Loading(null))
        val result = CoroutineUtils.safeApiCall { LoadMessagesCall(repository, chatThreadId, messageId)() }
        // A result that is neither loaded nor an error emits nothing after Loading.
        if (result is ChatLoaded) {
            // The payload is cast to a nullable DTO, so a null body reaches the mapper as null
            // instead of failing the cast.
            flow.emit(ChatLoaded(repository.mapper.toChatThreadMessages(result.data as ChatThreadMessagesDTO?)))
        }

        if (result is ChatError) {
            // A null message becomes an empty string and the code is passed through orZero.
            flow.emit(ChatError(null, result.message.orEmpty(), result.code.orZero()))
        }
    }
}
