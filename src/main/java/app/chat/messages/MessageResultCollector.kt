package app.chat.messages

import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts the members a message's read receipts name into the read-receipts screen: [mode] 0 those
 * who have seen the message, any other mode those who have not yet.
 */
class MessageResultCollector(
    private val model: MessagesThreadDetailsViewModel,
    private val mode: Int,
) : FlowCollector<List<ChatParticipant>> {
    override suspend fun emit(value: List<ChatParticipant>) {
        val members = value.map(model.mapper::toParticipantUI)
        if (mode == 0) model.seenBy.value = members else model.notSeenBy.value = members
    }
}
