package app.chat.data

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A row of the `read_receipts` table: participant [userId] has read thread [threadId] up to
 * [timestamp] (epoch milliseconds). One row per participant and thread.
 */
@Entity(tableName = "read_receipts", primaryKeys = ["thread_id", "user_id"])
data class ReadReceipt(
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "thread_id") val threadId: String,
    @ColumnInfo(name = "message_id") val messageId: String,
    @ColumnInfo(name = "user_id") val userId: String,
)
