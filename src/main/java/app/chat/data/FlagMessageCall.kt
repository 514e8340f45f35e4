/*
 * Sends one flag request for a message with a reason and a comment that defaults to empty.
 */
package app.chat.data

import com.branelor.chat.provider.repository.remote.models.FlagMessageApiDTO

class FlagMessageCall(
    private val repository: ChatRepository,
    private val messageId: String,
    private val chatThreadId: String,
    private val reason: String,
    private val comment: String = "",
) {
    /**
     * messageId goes both as the call argument and in the body, and chatThreadId fills both the
     * thread id and the association field.
     */
    suspend operator fun invoke() = repository.api.flagMessage(
        messageId = messageId, request = FlagMessageApiDTO(
            chatThreadId = chatThreadId,
            messageId = messageId,
            reason = reason,
            association = chatThreadId,
            comment = comment,
        )
    )
}
