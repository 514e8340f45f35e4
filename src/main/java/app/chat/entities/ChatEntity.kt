package app.chat.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the `chats` table: one thread of the messages list, with its last message, unread
 * state and flag counts. [threadParticipants] (column `wards`) holds the ids of its members.
 */
@Entity(tableName = "chats")
data class ChatEntity(
    @PrimaryKey @ColumnInfo(name = "chatThreadId") val id: String,
    @ColumnInfo(name = "term_id") val createdAt: String?,
    @ColumnInfo(name = "class_id") val location: String?,
    @ColumnInfo(name = "channel") val shortDayHourTimeDate: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "attachment_count") val attachmentCount: Int,
    @ColumnInfo(name = "last_message_content") val lastMessageContent: String?,
    @ColumnInfo(name = "last_message_send_at") val lastMessageSendAt: String?,
    @ColumnInfo(name = "unread_messages") var unreadMessages: Boolean,
    @ColumnInfo(name = "unread_messages_count") var unreadMessagesCount: Int,
    @ColumnInfo(name = "total_participants") val totalParticipants: Int,
    @ColumnInfo(name = "flagged_message") val flaggedMessage: Int,
    @ColumnInfo(name = "flagged") val flagged: Boolean,
    @ColumnInfo(name = "wards") val threadParticipants: List<String>?,
    @ColumnInfo(name = "sent_by") val sentBy: String?,
    @ColumnInfo(name = "thread_type") val threadType: String?,
    @ColumnInfo(name = "last_message_read_at") val lastMessageReadAt: Long,
)
