package members

/** A member of a chat thread, as the thread's members list reads it: the chat's participant. */
typealias ChatMember = com.branelor.chat.provider.domain.models.ChatParticipant
