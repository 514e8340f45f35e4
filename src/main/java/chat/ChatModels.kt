package chat

import chatlist.ChatDto

/** A page of the messages list: its threads and where the pages around it start. */
data class ChatModel(
    val chat_thread: List<ChatDto>,
    val nextPageToken: String,
    val prevPageToken: String,
    val totalItems: Int,
    val totalPages: Int,
)

/** A member of a listed thread. */
data class ChatParticipant(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatar: String,
    val email: String,
    /** PARTICIPANT_TYPE_STAFF, PARTICIPANT_TYPE_GUARDIAN or PARTICIPANT_TYPE_STUDENT. */
    val role: String,
)
