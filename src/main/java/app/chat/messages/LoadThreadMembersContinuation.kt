package app.chat.messages

import com.branelor.chat.ui.MessagesThreadMembersViewModel

suspend fun MessagesThreadMembersViewModel.LoadThreadMembersContinuation(
    chatThreadId: String
) {
    app.chat.data.LoadParticipantsFlow(
        repository,
        chatThreadId = chatThreadId
    ).invoke(
        // The switch collector's case 9: each loaded emission replaces the members, staff first, then by name, without the user.
        androidx.databinding.t_2(9, this)
    )
}
