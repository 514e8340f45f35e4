package app.chat.data

class FetchMessagesWithFilter(
	private val repository: ChatRepository,
	private val threadId: String,
	private val userId: String,
	private val timestamp: Long,
	private val messageId: String,
) {
	suspend operator fun invoke() =
		repository.api.getChatMessagesTranslated(threadId, userId, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT", timestamp, messageId)
}
