/*
 * Maps a UI message to a domain message and collects the repository's read-receipt flow for it
 * with a MessageResultCollector given 0. It suspends until that flow completes.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.ui.models.MessageUI

internal class SaveMessageJob(
    private val model: MessagesThreadDetailsViewModel,
    private val message: MessageUI,
) {
    suspend operator fun invoke() {
        val repo = model.repository
        val msg = model.mapper.toMessage(message)
        repo.observeReadReceipts(
            msg,
        ).collect(MessageResultCollector(model, 0))
    }
}
