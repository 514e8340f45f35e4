package chatlist

import chat.ChatParticipant

/**
 * A thread of the messages list: its class, title, last message, members, unread and flag
 * state (and count), who sent the last message and when the user last read it (epoch milliseconds).
 */
data class ChatDto(
    val id: String,
    val termId: String,
    val classId: String,
    val channel: String,
    val title: String,
    val attachmentCount: String,
    val lastMessageContent: String,
    val participants: List<ChatParticipant>,
    val lastMessageSentAt: String,
    val unreadMessages: Boolean,
    val num_participants: Int,
    val flaggedMessageCount: Int,
    val isFlagged: Boolean,
    /** The names of the members' wards. */
    val participantsTitle: List<String>,
    val senderName: String,
    val lastMessageReadAt: Long,
    val threadType: String,
    /** How many messages the user has not read yet. */
    val unreadCount: Int = 0,
)
