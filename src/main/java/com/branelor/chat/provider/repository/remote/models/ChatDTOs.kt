package com.branelor.chat.provider.repository.remote.models

import com.google.gson.annotations.SerializedName

/*
 * The chat server's JSON, as the chat API (chat.remote.ChatApi) and the chat socket carry it.
 * Field names follow the server's snake_case; enum-like values are the server's constant names
 * (MESSAGES_FILTER_*, *_LAST_MESSAGE_READ_AT, PARTICIPANT_TYPE_*).
 */

/** A page of the user's chat threads, with the tokens of the pages around it. */
data class ChatListDTO(
    @SerializedName("chat_threads") val chatThreads: List<ChatThreadDTO?>? = null,
    @SerializedName("next_page_token") val nextPageToken: String? = null,
    @SerializedName("previous_page_token") val previousPageToken: String? = null,
    @SerializedName("page_info") val pageInfo: PageInfoDTO? = null,
)

data class PageInfoDTO(
    @SerializedName("total_items") val totalItems: Long? = null,
    @SerializedName("total_pages") val totalPages: Long? = null,
)

/** One chat thread: its class, title, participants and the last message sent in it. */
data class ChatThreadDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("term_id") val termId: String? = null,
    @SerializedName("class_id") val classId: String? = null,
    @SerializedName("class_name") val className: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("owner_id") val ownerId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("attachment_count") val attachmentCount: String? = null,
    @SerializedName("unread_messages") val unreadMessages: Boolean? = null,
    @SerializedName("unread_count") val unreadCount: Long? = null,
    @SerializedName("flagged_message_count") val flaggedMessageCount: Int? = null,
    @SerializedName("thread_type") val threadType: String? = null,
    @SerializedName("last_message_sent") val lastMessageSent: MessageDTO? = null,
    @SerializedName("participants") val participants: List<ParticipantDTO>? = null,
)

/** A member of a thread, with the time they last read it. */
data class ParticipantDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("participant_type") val participantType: String? = null,
    @SerializedName("wards") val wards: List<ParticipantDTO>? = null,
    @SerializedName("last_message_read_at") val lastMessageReadAt: String? = null,
)

/** A page of a thread's messages, its participants and the cursor of the older page. */
data class ChatThreadMessagesDTO(
    @SerializedName("messages") val messages: List<MessageDTO>? = null,
    @SerializedName("participants") val participants: List<ParticipantDTO>? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
)

/** A message as the server sends it, over HTTP and in the socket's channel payloads. */
data class MessageDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("chat_thread_id") val chatThreadId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("created_by") val createdBy: ParticipantDTO? = null,
    @SerializedName("association") val association: ChatThreadAssociationDTO? = null,
    @SerializedName("attachments") val attachments: List<MessageAttachmentDTO>? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("delivery_id") val deliveryId: String? = null,
    @SerializedName("is_flagged") val isFlagged: Boolean? = null,
    @SerializedName("flag_details") val flagDetails: FlagDetailsDTO? = null,
    @SerializedName("translation") val translation: TranslateMessageResponseDTO? = null,
    @SerializedName("message_type") val messageType: String? = null,
)

data class MessageAttachmentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("is_flagged") val isFlagged: Boolean? = null,
)

/** Who flagged a message, why, and how the school resolved it. */
data class FlagDetailsDTO(
    @SerializedName("message_flag_id") val messageFlagId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("resolved_at") val resolvedAt: String? = null,
    @SerializedName("resolution_type") val resolutionType: String? = null,
    @SerializedName("reported_by") val reportedBy: ParticipantDTO? = null,
)

/** What a message is attached to: an assignment (ITEM) or a behaviour note (BEHAVIOR). */
data class ChatThreadAssociationDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
)

/** Body of a message sent to a thread. */
data class CreateChatThreadDTO(
    @SerializedName("chat_thread_id") val chatThreadId: String,
    @SerializedName("attachment_ids") val attachmentIds: List<String>,
    @SerializedName("content") val content: String,
    @SerializedName("association") val association: ChatThreadAssociationDTO?,
    @SerializedName("delivery_id") val deliveryId: String,
    @SerializedName("last_message_read_at") val lastMessageReadAt: String,
)

/** Body that opens a thread with a title and its members. */
data class CreateChatThreadRequestBodyDTO(
    @SerializedName("title") val title: String,
    @SerializedName("member_ids") val memberIds: List<String>,
)

/** Body that looks for an existing thread of a class (sent as chatThreadId) with these participants. */
data class FindChatThreadRequestBodyDTO(
    @SerializedName("class_id") val chatThreadId: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("participant_ids") val participantIds: List<String>,
)

/** Body of a report (flag) of a message, with its reason and the reporter's comment. */
data class FlagMessageApiDTO(
    @SerializedName("chat_thread_id") val chatThreadId: String,
    @SerializedName("message_id") val messageId: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("association") val association: String,
    /** What the reporter wrote about it. */
    @SerializedName("comment") val comment: String = "",
)

data class TranslateMessageRequestDTO(
    @SerializedName("chat_thread_id") val chatThreadId: String,
    @SerializedName("message_id") val messageId: String,
)

/** A message's text in the asked language. */
data class TranslateMessageResponseDTO(
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("language") val language: String? = null,
)

/** Marks every message of a thread as read by the signed-in user. */
data class MarkMessageAsReadRequestDTO(
    @SerializedName("chat_thread_id") val chatThreadId: String,
)

/** A participant's last read time in a thread, as channel 2 of the socket reports it. */
data class LastMessageReadAtDTO(
    @SerializedName("chat_thread_id") val threadId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("last_message_read_at") val lastMessageReadAt: String? = null,
)

/** A socket channel's body: its payload is JSON text of the channel's own type. */
data class BodyDTO(
    @SerializedName("payload") val payload: String? = null,
)

/** A frame of the GraphQL subscription: data.monitorIDs holds the channel and its body. */
data class MercuryResponseDTO(
    @SerializedName("data") val dataDTO: MercuryDataDTO = MercuryDataDTO(),
)

data class MercuryDataDTO(
    @SerializedName("monitorIDs") val monitorIDs: MonitorIdsDTO = MonitorIdsDTO(),
)

data class MonitorIdsDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("chan") val chan: Int? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("dropped") val dropped: Boolean? = null,
)

/** The GraphQL-over-WebSocket connection init frame, sent first on a new socket. */
data class SubscriptionInit(
    @SerializedName("type") val type: String = "connection_init",
    @SerializedName("payload") val payload: Map<String, String> = emptyMap(),
)

/** Stops the subscription [operationId] on the socket. */
data class MercurySubscriptionDisconnectCommand(
    @SerializedName("id") val operationId: String,
    @SerializedName("type") val type: String = "stop",
)
