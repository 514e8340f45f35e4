package app.chat.data

import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO

class UpdateLastReadAt(
	private val repository: ChatRepository,
	private val dto: LastMessageReadAtDTO,
) {
	suspend operator fun invoke() {
		val entity = dto.run {
			val threadId = threadId ?: ""
			val userId = userId ?: ""
			val timestamp = lastMessageReadAt.toMillis()

			ReadReceipt(timestamp, threadId, "", userId)
		}

		repository.localSource.updateReadReceipt(entity)
	}
}
