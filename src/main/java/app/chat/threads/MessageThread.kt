package app.chat.threads

/**
 * A row of the messages list, as `app.chat.messages.ThreadListMapper` builds it from a stored
 * chat: the thread with its last message, members, unread and flag state. [attachmentCount] is
 * text; [threadParticipants] holds the names of the members' wards; [lastMessageReadAt] is when
 * the user last read the thread, in epoch milliseconds.
 */
data class MessageThread(
    val id: String,
    val title: String,
    val attachmentCount: String,
    val lastMessageSendAt: String,
    val unreadMessages: Boolean,
    val unreadMessagesCount: Int,
    val participants: List<ParticipantUI>,
    val lastMessageContent: String,
    val totalParticipants: Int,
    val flaggedMessage: Int,
    val flagged: Boolean,
    val threadParticipants: List<String>,
    val sentBy: String,
    val threadType: String,
    val lastMessageReadAt: Long,
)

/**
 * A member of a [MessageThread] as the list shows it: name, picture, a line about it, the string
 * resource of its role label (staff, student or guardian), and whether it is the signed-in user.
 */
data class ParticipantUI(
    val id: String,
    val displayName: String,
    val photoURL: String,
    val description: String,
    val role: Int,
    val isCurrentUser: Boolean,
)
