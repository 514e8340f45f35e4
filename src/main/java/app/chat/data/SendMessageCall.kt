/*
 * Builds the send request from a domain Message and posts it to the message's thread; only
 * attachment ids are sent, and the association type goes by its enum name.
 */
package app.chat.data

import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.ChatThreadAssociationDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO

class SendMessageCall(
    private val repository: ChatRepository,
    private val message: Message,
    private val updateReadAt: Boolean,
) {
    /**
     * The thread id appears twice, as the call argument and in the body; updateReadAt true sends
     * UPDATE_LAST_MESSAGE_READ_AT, false sends IGNORE_LAST_MESSAGE_READ_AT.
     */
    suspend operator fun invoke() = repository.api.sendMessage(
        message.chatThreadId,
        CreateChatThreadDTO(
            chatThreadId = message.chatThreadId,
            attachmentIds = message.messageAttachments.map { it.id },
            content = message.content,
            association = ChatThreadAssociationDTO(
                message.association.id,
                message.association.type.name,
                message.association.name
            ),
            deliveryId = message.deliveryId,
            lastMessageReadAt = if (updateReadAt) "UPDATE_LAST_MESSAGE_READ_AT" else "IGNORE_LAST_MESSAGE_READ_AT"
        )
    )
}
