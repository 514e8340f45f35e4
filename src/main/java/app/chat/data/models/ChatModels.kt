package app.chat.data.models

import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.provider.domain.models.Message

/** A chat thread of a class, with its members and its last message. */
data class ChatThread(
    val id: String = "",
    val classId: String = "",
    val className: String = "",
    val createdAt: String = "",
    val title: String = "",
    val unreadCount: Long = 0,
    val lastMessage: Message = Message(),
    val participantsCount: Int = 0,
    val participants: List<ChatParticipant> = emptyList(),
    val ownerId: String = "",
    val status: String = "",
    /** When the thread last changed, in epoch milliseconds. */
    val updatedAt: Long = 0,
) {
    /** The thread's members, under the name its details screen reads. */
    val members: List<ChatParticipant> get() = participants
}

/** The thread on screen: its id and the title shown for it. */
data class ChatThreadInfo(val id: String, val title: String)

/** A page of a thread's messages, its members, and the cursor of the next (older) page. */
data class ChatThreadMessages(
    val messages: List<Message> = emptyList(),
    val participants: List<ChatParticipant> = emptyList(),
    val nextCursor: String? = null,
)

/** A message's id and its (translated) text. */
data class ChatMessage(val messageId: String, val content: String) {
    /** The text, under the name the translation step reads. */
    val text: String get() = content
}
