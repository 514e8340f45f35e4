package app.chat.messages

import com.branelor.chat.ui.MessagesThreadMembersViewModel

suspend fun MessagesThreadMembersViewModel.LoadThreadMembersContinuation(
    chatThreadId: String
) {
    app.chat.data.LoadParticipantsFlow(
        chatThreadId = chatThreadId
    ).collect {
        // Each emission replaces the whole recipient list, so the latest one wins.
        _recipients.value = it
    }
}
