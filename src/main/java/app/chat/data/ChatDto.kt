package app.chat.data

/**
 * A stored thread of the messages list, every field filled (no nulls), as
 * `app.chat.messages.ThreadListMapper` builds it from a stored chat before turning it into an
 * `app.chat.threads.MessageThread`. [attachmentCount] is text; [lastMessageReadAt] is in epoch
 * milliseconds; [threadParticipants] holds the names of the members' wards.
 */
data class ChatDto(
    val id: String,
    val createdAt: String,
    val location: String,
    val shortDayHourTimeDate: String,
    val title: String,
    val attachmentCount: String,
    val lastMessageContent: String,
    val lastMessageSendAt: String,
    val unreadMessages: Boolean,
    val unreadMessagesCount: Int,
    val totalParticipants: Int,
    val flaggedMessage: Int,
    val flagged: Boolean,
    val threadParticipants: List<String>,
    val sentBy: String,
    val threadType: String,
    val lastMessageReadAt: Long,
    /** The thread's members; none unless a caller gives them. */
    val participants: List<ChatDtoParticipant> = emptyList(),
)

/**
 * A member of a [ChatDto]: its name and picture as shown, a line about it, its [role]
 * (PARTICIPANT_TYPE_STAFF, PARTICIPANT_TYPE_STUDENT or another type, read as a guardian), and
 * whether it is the signed-in user.
 */
data class ChatDtoParticipant(
    val id: String,
    val displayName: String,
    val photoURL: String,
    val description: String,
    val role: String?,
    val isCurrentUser: Boolean,
)
