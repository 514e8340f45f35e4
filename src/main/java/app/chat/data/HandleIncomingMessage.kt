package app.chat.data

import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import utils.ChatUtils
import java.util.Locale

class HandleIncomingMessage(
    private val repository: ChatRepository,
    private val threadId: String,
    private val messageId: String,
    private val currentUserId: String,
) {
    suspend operator fun invoke() {
        val existingMessages = repository.localSource.getThreadMessages(threadId)
            .map { entities -> entities.map { entity -> repository.mapper.toMessage(entity) } }.first()

        val incomingMessageDto = repository.gson.fromJson(messageId, BodyDTO::class.java)
        val incomingMessage = repository.gson.fromJson(incomingMessageDto?.payload, MessageDTO::class.java)
        val processedMessage = repository.mapper.toMessage(incomingMessage)

        if (ChatUtils.isValidId(processedMessage.createdBy.id)) {
            if (repository.flagManager.isEnabled()) {
                ApplyMessageTranslation(
                    repository,
                    processedMessage,
                    repository.translateFlow(processedMessage.id, Locale.getDefault().language),
                ).invoke()
            } else {
                repository.saveMessage(processedMessage)
            }
        }

        val isCurrentUser = processedMessage.createdBy.id == currentUserId

        if (isCurrentUser) {
            val shouldReplaceExisting = existingMessages.find {
                it.deliveryId == processedMessage.deliveryId
            } != null

            if (shouldReplaceExisting) {
                // the message is already in the thread: publish it directly
                repository.typingStatus.emit(processedMessage)
                return
            }
        }

        repository.scope.launch {
            repository.MarkMessageAsReadCoroutine(threadId)
        }
    }
}
