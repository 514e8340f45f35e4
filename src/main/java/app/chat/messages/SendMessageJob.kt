/*
 * Maps a UI message to a domain message and collects the repository's unread-receipt flow with a
 * MessageResultCollector given 1. It suspends until that flow completes.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.models.MessageUI

internal class SendMessageJob(
    private val model: MessagesThreadDetailsViewModel,
    private val message: MessageUI,
) {
    suspend operator fun invoke() {
        val repo = model.repository
        val msg = model.mapper.toMessage(message)
        repo.observeUnreadReceipts(
            msg,
        ).collect(MessageResultCollector(model, 1))
    }
}
