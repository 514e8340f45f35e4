package app.chat.data

import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.ChatParticipant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObserveUnreadReceipts(
	private val repository: ChatRepository,
	private val message: Message,
) {
	operator fun invoke(): Flow<List<ChatParticipant>> {
		return flow {
			val messageWithReceipts = repository.localSource.getMessageWithReceipts(message.deliveryId)
			val readBy = messageWithReceipts?.receipts?.takeIf { readReceipts ->
				readReceipts.isNotEmpty()
			}
			if (messageWithReceipts == null || readBy == null) {
				emit(emptyList())
				return@flow
			}

			val messageOwner = messageWithReceipts.participant?.id ?: ""
			val messageDate = messageWithReceipts.header?.timestamp.toDate().toMillis()

			// receipts of other participants whose last read is older than the message
			val filtered = readBy.filter { receipt ->
				receipt.userId != messageOwner && receipt.timestamp < messageDate
			}

			emit(filtered.map { receipt ->
				repository.mapper.toParticipant(repository.localSource.getParticipant(receipt.userId))
			})
		}
	}
}
