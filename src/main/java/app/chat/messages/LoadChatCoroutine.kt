/*
 * Runs a hand-built Room query for one chat row by thread id, maps the row's columns into a
 * ChatEntity, and, when a row is found, clears its unread state and writes it back in a Room
 * transaction. load() owns the pooled query and the cursor. It frees both in a finally block
 * before the write begins, so the read and the write never overlap. When no row matches, nothing
 * is written.
 */
package app.chat.messages

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.chat.entities.ChatEntity
import app.shared.ChatDaoCallable
import com.branelor.chat.ui.MessagesListViewModel

/** Reads the stored chat of the given thread and, if one exists, marks it as read and saves it again.
 * @param threadId The id of the thread
 */
class LoadChatCoroutine(private val viewModel: MessagesListViewModel, private val threadId: String?) {
    suspend fun load() {
        val chatDao = viewModel.repository.chatDao
        // The query comes from Room's shared pool with one bind slot and must be released after
        // use, which the finally block does.
        val query = RoomSQLiteQuery.acquire("select * from chats where chatThreadId = ?", 1)
        // A null thread id binds SQL NULL, and "= NULL" never matches in SQL, so that case finds
        // no row and skips the save.
        if (threadId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, threadId)
        }
        val database = chatDao.database
        // Room's guard that this blocking read is not run while a suspending transaction is active
        // on the database.
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false)
        val chat: ChatEntity? = try {
            // Column indices are resolved once by name; a missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor and releases
            // the query.
            val chatThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatThreadId")
            val termIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term_id")
            val classIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "class_id")
            val channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel")
            val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
            val attachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_count")
            val lastMessageContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_content")
            val lastMessageSendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_send_at")
            val unreadMessagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages")
            val unreadMessagesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages_count")
            val totalParticipantsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_participants")
            val flaggedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagged_message")
            val flaggedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagged")
            val wardsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wards")
            val sentByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent_by")
            val threadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_type")
            val lastMessageReadAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_read_at")
            // Only the first matching row is mapped; any further rows with the same thread id are
            // ignored.
            if (cursor.moveToFirst()) {
                // Text columns are null-checked first, while integer columns are read directly;
                // the two flags become true for any non-zero value, e.g. unread_messages 1 gives
                // true, 0 gives false.
                ChatEntity(
                    cursor.getString(chatThreadIdIndex),
                    if (cursor.isNull(termIdIndex)) null else cursor.getString(termIdIndex),
                    if (cursor.isNull(classIdIndex)) null else cursor.getString(classIdIndex),
                    if (cursor.isNull(channelIndex)) null else cursor.getString(channelIndex),
                    if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
                    cursor.getInt(attachmentCountIndex),
                    if (cursor.isNull(lastMessageContentIndex)) null else cursor.getString(lastMessageContentIndex),
                    if (cursor.isNull(lastMessageSendAtIndex)) null else cursor.getString(lastMessageSendAtIndex),
                    cursor.getInt(unreadMessagesIndex) != 0,
                    cursor.getInt(unreadMessagesCountIndex),
                    cursor.getInt(totalParticipantsIndex),
                    cursor.getInt(flaggedMessageIndex),
                    cursor.getInt(flaggedIndex) != 0,
                    chatDao.converters.stringToList(
                        if (cursor.isNull(wardsIndex)) null else cursor.getString(wardsIndex)
                    ),
                    if (cursor.isNull(sentByIndex)) null else cursor.getString(sentByIndex),
                    if (cursor.isNull(threadTypeIndex)) null else cursor.getString(threadTypeIndex),
                    cursor.getLong(lastMessageReadAtIndex),
                )
            } else {
                null
            }
        } finally {
            // Runs even when mapping throws; the cursor is closed before the query goes back to
            // the pool.
            cursor.close()
            query.release()
        }
        // The entity is changed in place, so the saved row keeps every other column exactly as
        // read, e.g. a count of 5 becomes 0 and the rest is unchanged.
        if (chat != null) {
            chat.unreadMessages = false
            chat.unreadMessagesCount = 0
            // With the transaction flag true, this suspends until the callable's write has
            // finished inside a Room transaction.
            CoroutinesRoom.execute(database, true, ChatDaoCallable(1, chatDao, chat))
        }
    }
}
