package app.reporter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.chat.data.ReadReceipt
import app.chat.entities.ChatEntity

/**
 * A row of the `messages` table. [deliveryId] is the key: a message written on this device keeps
 * it when the server gives it an [id], so the stored copy is replaced rather than doubled. The
 * association, attachments and flag details are kept as JSON text.
 */
@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey @ColumnInfo(name = "delivery_id") val deliveryId: String,
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "chat_thread_id") val chatThreadId: String,
    /** When the message was written (ISO-8601). */
    @ColumnInfo(name = "created_at") val timestamp: String,
    @ColumnInfo(name = "created_by") val createdById: String,
    @ColumnInfo(name = "content") val content: String,
    @ColumnInfo(name = "status") val status: Int,
    @ColumnInfo(name = "is_flagged") val isFlagged: Boolean,
    @ColumnInfo(name = "association") val association: String?,
    @ColumnInfo(name = "attachments") val attachments: String?,
    @ColumnInfo(name = "flag_details") val flagDetails: String?,
    @ColumnInfo(name = "translation") val translation: String?,
    @ColumnInfo(name = "translation_language") val translationLanguage: String?,
    @ColumnInfo(name = "message_type") val messageType: String?,
    @ColumnInfo(name = "read_receipts") val readReceipts: String?,
    /** The sender's user id, which tells the user's own messages from those received. */
    @ColumnInfo(name = "created_by_user_id") val createdByUserId: String = "",
)

/** A row of the `participants` table: a member of one or more threads. */
@Entity(tableName = "participants")
data class ParticipantEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
    @ColumnInfo(name = "avatar_url") val avatarUrl: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "participant_type") val participantType: String,
    @ColumnInfo(name = "last_message_read_at") val lastMessageReadAt: String,
)

/** A row of the `chat_participants` table: participant [participantId] is a member of thread [chatThreadId]. */
@Entity(tableName = "chat_participants", primaryKeys = ["chatThreadId", "participantId"])
data class ChatParticipantLink(
    val chatThreadId: String,
    val participantId: String,
)

/** A stored thread (null when it is not stored) with its members. */
data class ChatParticipants(
    val chat: ChatEntity?,
    val participants: List<ParticipantEntity>,
)

/** A stored message ([header]) with its sender and the read receipts of its thread. */
data class MessageWithReceipts(
    val header: MessageEntity?,
    val participant: ParticipantEntity?,
    val receipts: List<ReadReceipt>,
)
