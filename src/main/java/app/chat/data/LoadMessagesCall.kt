/*
 * Fetches a thread's messages relative to messageId, sending the attachments filter and the
 * ignore-read-at value as fixed constants.
 */
package app.chat.data

class LoadMessagesCall(
    private val repository: ChatRepository,
    private val chatThreadId: String,
    private val messageId: String,
) {
    suspend operator fun invoke() =
        repository.api.getChatMessages(
            chatThreadId = chatThreadId,
            lastMessageId = messageId,
            messageFilter = "MESSAGES_FILTER_ATTACHMENTS",
            lastMessageReadAt = "IGNORE_LAST_MESSAGE_READ_AT"
        )
}
