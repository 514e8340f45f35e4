/*
 * Emits Loading, sends a translation request through safeApiCall, then emits either a ChatMessage
 * built from the response or an error with normalised fields.
 */
package app.chat.data

import app.chat.data.models.ChatMessage
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import app.result.ChatResultState.Loading
import extensions.orZero
import coroutines.CoroutineUtils
import com.branelor.chat.provider.repository.remote.models.TranslateMessageResponseDTO
import kotlinx.coroutines.flow.FlowCollector

class TranslateMessageFlow(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val messageId: String,
) {
    /**
     * Each call emits Loading first, so collectors always see at least one value before the
     * outcome.
     */
    suspend operator fun invoke(flow: FlowCollector<ChatResultState>) {
        flow.emit(Loading(null))
        val result = CoroutineUtils.safeApiCall { TranslateMessageCall(repository, chatThreadId, messageId)() }
        if (result is ChatLoaded) {
            // The payload is cast to a nullable response, so a missing body still produces a
            // ChatMessage.
            val data = result.data as TranslateMessageResponseDTO?
            flow.emit(
                ChatLoaded(
                    ChatMessage(
                        messageId = data?.messageId.orEmpty(),
                        content = data?.content.orEmpty(),
                    )
                )
            )
        }

        // An outcome that is neither loaded nor an error leaves Loading as the last value emitted.
        if (result is ChatError) {
            // A null error message becomes an empty string and the code goes through orZero,
            // matching the message-loading flow.
            flow.emit(ChatError(data = null, message = result.message.orEmpty(), code = result.code.orZero()))
        }
    }
}
