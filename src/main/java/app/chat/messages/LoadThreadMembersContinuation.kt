package app.chat.messages

import com.branelor.chat.provider.domain.models.ChatParticipant
import app.result.ChatResultState.ChatLoaded
import com.branelor.chat.ui.MessagesThreadMembersViewModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun MessagesThreadMembersViewModel.LoadThreadMembersContinuation(
    chatThreadId: String
) {
    app.chat.data.LoadParticipantsFlow(
        repository,
        chatThreadId = chatThreadId
    ).invoke(FlowCollector {
        // Each loaded emission replaces the whole recipient list, so the latest one wins.
        if (it is ChatLoaded<*>) _recipients.value = (it.data as List<ChatParticipant>).map(mapper::toParticipantUI)
    })
}
