package app.chat.model

/**
 * A thread of the messages list as the list's pages bring it, before it is stored as a row of
 * `chats` (ChatRepository.saveChats writes each field to the column of the same position).
 */
data class ChatList(
    val id: String,
    val name: String?,
    val description: String?,
    val status: String?,
    val forwardPath: String?,
    /** The attachment count, as the server sends it (text). */
    val messageCount: String,
    val chatType: String?,
    val updatedAt: String?,
    val isMuted: Boolean,
    val unreadCount: Int,
    val participantCount: Int,
    val sortOrder: Int,
    val isArchived: Boolean,
    val tags: List<String>?,
    val roomId: String?,
    val avatar: String?,
    val lastActivityAt: Long,
    val participants: List<ChatListParticipant>,
)

/** A member of a listed thread, stored as a row of `participants`. */
data class ChatListParticipant(
    val id: String,
    val profileUrl: String,
    val profileImageId: String,
    val userName: String,
    val activated: String,
    val role: String,
    val profile: String,
)

/** A thread of the list's pages ([chatlist.ChatDto]) as the list stores it, with its members. */
fun chatlist.ChatDto.toChatList() = ChatList(
    id, termId, classId, channel, title, attachmentCount, lastMessageContent, lastMessageSentAt, unreadMessages,
    unreadCount, num_participants, flaggedMessageCount, isFlagged, participantsTitle, senderName, threadType,
    lastMessageReadAt, participants.map { ChatListParticipant(it.id, it.userId, it.firstName, it.lastName, it.avatar, it.email, it.role) },
)
