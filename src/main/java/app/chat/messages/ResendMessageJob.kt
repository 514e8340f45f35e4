/*
 * Stores a message again through the thread DAO, after mapping it first to a domain message and
 * then to an entity. This happens only when its status equals 2, and any other status does
 * nothing.
 */
package app.chat.messages

import app.chat.data.toEntity
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI

internal class ResendMessageJob(
    private val viewModel: MessagesThreadViewModel,
    private val message: MessageUI,
) {
    suspend operator fun invoke() {
        if (message.status == 2) {
            val repo = viewModel.messagesThreadRepository
            val msg = viewModel.mapper.toMessage(message)
            repo.messagesThreadDao.saveMessage(
                repo.messageMapper.toEntity(msg),
            )
        }
    }
}
