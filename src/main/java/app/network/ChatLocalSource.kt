/*
 * Stores and reads each thread's messages, their senders and the members' read receipts in the
 * Room database. Every call goes through CoroutinesRoom.execute, whose boolean says whether the
 * work runs in a transaction. Writes use insertion adapters or shared UPDATE/DELETE statements
 * that are acquired and released within the call. Reads bind a RoomSQLiteQuery and turn each
 * cursor row into an entity through the private query helper. getThreadMessages is the only live
 * read: its flow runs again after any change to messages or read_receipts, and it rebuilds each
 * message's read_receipts JSON from the thread's receipts instead of using the stored column.
 */
package app.network

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.chat.data.ReadReceipt
import app.chat.data.toMillis
import app.chat.db.ChatDatabase
import app.chat.entities.ChatEntity
import app.reporter.ChatParticipants
import app.reporter.MessageEntity
import app.reporter.MessageWithReceipts
import app.reporter.ParticipantEntity
import com.google.gson.Gson
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The thread side's DAO over [__db]: each thread's messages, their senders and the read receipts
 * of the thread's members. Written as Room's generator writes a DAO.
 */
class ChatLocalSource(private val __db: RoomDatabase) {

    /**
     * INSERT OR REPLACE, so a message that clashes with a stored row on a key replaces that row.
     * insertMessages, insertMessage and saveMessage all write through this adapter.
     */
    private val __insertionAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(__db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `messages` (`delivery_id`,`id`,`chat_thread_id`,`created_at`,`created_by`,`content`,`status`,`is_flagged`,`association`,`attachments`,`flag_details`,`translation`,`translation_language`,`message_type`,`read_receipts`,`created_by_user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binds the sixteen columns in the order the INSERT lists them. The fields that
        // readMessages reads back as nullable (through text) go through ChatDatabase.bindText; the
        // others use bindString or bindLong directly.
        override fun bind(stmt: SupportSQLiteStatement, value: MessageEntity) {
            stmt.bindString(1, value.deliveryId)
            stmt.bindString(2, value.id)
            stmt.bindString(3, value.chatThreadId)
            stmt.bindString(4, value.timestamp)
            stmt.bindString(5, value.createdById)
            stmt.bindString(6, value.content)
            stmt.bindLong(7, value.status.toLong())
            // is_flagged is stored as 1 or 0, and readMessages reads it back as "not 0".
            stmt.bindLong(8, if (value.isFlagged) 1 else 0)
            ChatDatabase.bindText(stmt, 9, value.association)
            ChatDatabase.bindText(stmt, 10, value.attachments)
            ChatDatabase.bindText(stmt, 11, value.flagDetails)
            ChatDatabase.bindText(stmt, 12, value.translation)
            ChatDatabase.bindText(stmt, 13, value.translationLanguage)
            ChatDatabase.bindText(stmt, 14, value.messageType)
            ChatDatabase.bindText(stmt, 15, value.readReceipts)
            stmt.bindString(16, value.createdByUserId)
        }
    }

    /**
     * Used by insertParticipants for whole lists. The single-sender write, insertParticipant, uses
     * the IGNORE adapter below instead.
     */
    private val __insertionAdapterOfParticipantEntity = ChatDatabase.participantInsertionAdapter(__db)

    /** Stores a message's sender only when it isn't stored yet, so a sender known by id alone keeps its stored name. */
    private val __insertionAdapterOfParticipantEntity_1 = ChatDatabase.participantInsertionAdapter(__db, "IGNORE")

    /**
     * INSERT OR REPLACE of one member's read time in a thread. updateReadReceipt is the only
     * caller, and it first checks that no newer time is stored for that member.
     */
    private val __insertionAdapterOfReadReceipt = object : EntityInsertionAdapter<ReadReceipt>(__db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `read_receipts` (`timestamp`,`thread_id`,`message_id`,`user_id`) VALUES (?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: ReadReceipt) {
            stmt.bindLong(1, value.timestamp)
            stmt.bindString(2, value.threadId)
            stmt.bindString(3, value.messageId)
            stmt.bindString(4, value.userId)
        }
    }

    /**
     * Shared by every updateFlag call: acquired at the start of the call and released in its
     * finally block.
     */
    private val __preparedStmtOfUpdateFlag = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "UPDATE messages SET is_flagged = ? WHERE id = ?"
    }

    /**
     * Deletes every message of one thread. Read receipts and remote keys are not touched here.
     */
    private val __preparedStmtOfClearMessageByChatId = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM messages WHERE chat_thread_id = ?"
    }

    /**
     * runInTransaction makes the list go in as one write: if any row throws, the rows before it
     * are rolled back too.
     */
    suspend fun insertMessages(messages: List<MessageEntity>) {
        // In Room's transaction, so the thread's message flows see the new rows.
        CoroutinesRoom.execute(__db, true, Callable { __db.runInTransaction { __insertionAdapterOfMessageEntity.insert(messages) } })
    }

    /** Stores (or replaces) [message]; gives its row id. */
    suspend fun insertMessage(message: MessageEntity): Long =
        CoroutinesRoom.execute(__db, true, Callable { __db.runInTransaction(Callable { __insertionAdapterOfMessageEntity.insertAndReturnId(message) }) })

    /** [insertMessage] under the name ResendMessageJob calls. */
    suspend fun saveMessage(message: MessageEntity): Long = insertMessage(message)

    suspend fun insertParticipant(participant: ParticipantEntity) {
        CoroutinesRoom.execute(__db, true, Callable { __insertionAdapterOfParticipantEntity_1.insert(participant) })
    }

    suspend fun insertParticipants(participants: List<ParticipantEntity>) {
        CoroutinesRoom.execute(__db, true, Callable { __insertionAdapterOfParticipantEntity.insert(participants) })
    }

    /**
     * Runs with the transaction flag set, so the check and the insert see the same rows.
     */
    suspend fun updateReadReceipt(receipt: ReadReceipt) {
        // In Room's transaction, so the thread's message flows see the new read time (the seen ticks). A read
        // time never goes back: a page fetched before a live read mark may store its older copy after it.
        CoroutinesRoom.execute(__db, true, Callable { __db.runInTransaction {
            // Worked example for user u with a stored time of 200. A new receipt at 150 is
            // skipped, because a greater time is stored. A receipt at 250 is inserted. A receipt
            // at exactly 200 is also inserted, because the check is strictly greater.
            if (readReceipts(receipt.threadId).none { it.userId == receipt.userId && it.timestamp > receipt.timestamp }) __insertionAdapterOfReadReceipt.insert(receipt)
        } })
    }

    /**
     * Sets is_flagged to 1 or 0 on the message with this id. An unknown id updates no row and
     * raises no error.
     */
    suspend fun updateFlag(isFlagged: Boolean, id: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = __preparedStmtOfUpdateFlag.acquire()
            stmt.bindLong(1, if (isFlagged) 1 else 0)
            stmt.bindString(2, id)
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                // endTransaction and release sit in finally, so the shared statement is freed even
                // when the update throws.
                __db.endTransaction()
                __preparedStmtOfUpdateFlag.release(stmt)
            }
        })
    }

    /**
     * Same acquire, transaction and release pattern as updateFlag, applied to the DELETE.
     */
    suspend fun clearMessageByChatId(chatThreadId: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = __preparedStmtOfClearMessageByChatId.acquire()
            stmt.bindString(1, chatThreadId)
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfClearMessageByChatId.release(stmt)
            }
        })
    }

    /** The stored message with delivery id [deliveryId]. */
    suspend fun getChatThread(deliveryId: String): MessageEntity? {
        // The query is acquired outside the callable. readMessages releases it after closing the
        // cursor, because release defaults to true. The result is null when no row has this
        // delivery id.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE delivery_id = ?", 1)
        _statement.bindString(1, deliveryId)
        return CoroutinesRoom.execute(__db, false, Callable {
            readMessages(_statement).firstOrNull()
        })
    }

    /** The stored messages still waiting to be sent (status 1) or that failed to (2), oldest first. */
    suspend fun getUnsentMessages(): List<MessageEntity> {
        // created_at is bound as text, so "oldest first" is the order of the stored strings.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE status IN (?, ?) ORDER BY created_at ASC", 2)
        _statement.bindLong(1, 1)
        _statement.bindLong(2, 2)
        return CoroutinesRoom.execute(__db, false, Callable { readMessages(_statement) })
    }

    /**
     * A thread's stored messages, newest first, again after each change of the messages or of the
     * thread's read receipts: a message's readers are the members whose last read is not older
     * than it (the seen ticks of the user's messages).
     */
    fun getThreadMessages(threadId: String): Flow<List<MessageEntity>> {
        // The same statement is bound once and reused on every rerun of the flow. That is why
        // readMessages is called with release set to false here: releasing it would free the query
        // after the first emission.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_thread_id = ? ORDER BY created_at DESC", 1)
        _statement.bindString(1, threadId)
        // Watching read_receipts as well as messages makes a new read time re-emit the list, which
        // refreshes the seen ticks.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("messages", "read_receipts"), Callable {
            val receipts = readReceipts(threadId)
            val gson = Gson()
            readMessages(_statement, false).map { message ->
                val writtenAt = message.timestamp.toMillis()
                // A member counts as a reader when their last read is at or after the message.
                // Worked example: message at 1000, u1 read at 1500, u2 read at 900, gives the JSON
                // list ["u1"]. The stored read_receipts column is replaced in the copy.
                message.copy(readReceipts = gson.toJson(receipts.filter { it.timestamp >= writtenAt }.map { it.userId }))
            }
        })
    }

    /** The message with delivery id [deliveryId], its sender and the read receipts of its thread. */
    suspend fun getMessageWithReceipts(deliveryId: String): MessageWithReceipts? =
        CoroutinesRoom.execute(__db, true, Callable {
            // When no message has this delivery id, the callable returns null at once and the
            // sender and receipt reads are skipped.
            val header = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE delivery_id = ?", 1).let {
                it.bindString(1, deliveryId)
                readMessages(it).firstOrNull()
            } ?: return@Callable null
            // The sender is looked up by the message's created_by against participants.id. It is
            // null when that sender is not stored.
            val sender = RoomSQLiteQuery.acquire("SELECT * FROM participants WHERE id = ?", 1).let {
                it.bindString(1, header.createdById)
                readParticipants(it).firstOrNull()
            }
            // The receipts are those of the message's whole thread, not only of this message.
            MessageWithReceipts(header, sender, readReceipts(header.chatThreadId))
        })

    /** The read receipts of thread [threadId]. */
    private fun readReceipts(threadId: String): List<ReadReceipt> =
        RoomSQLiteQuery.acquire("SELECT * FROM read_receipts WHERE thread_id = ?", 1).let {
            // Runs inside the callers' callables, so it uses their thread and transaction. It
            // acquires and releases a fresh query on each call.
            it.bindString(1, threadId)
            query(it) { cursor ->
                ReadReceipt(
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thread_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "message_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")),
                )
            }
        }

    /** The participant [userId] (its id, or its account id on the rooms server), or null when none is stored. */
    suspend fun getParticipant(userId: String): ParticipantEntity? {
        // The single value is bound to both placeholders, so either column can match. With LIMIT 1
        // and no ORDER BY, the query does not decide which row comes back when several match.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM participants WHERE id = ? OR user_id = ? LIMIT 1", 2)
        _statement.bindString(1, userId)
        _statement.bindString(2, userId)
        return CoroutinesRoom.execute(__db, false, Callable {
            readParticipants(_statement).firstOrNull()
        })
    }

    /** Thread [threadId] as the list stores it, with the members linked to it. */
    suspend fun participantsByThreadId(threadId: String?): ChatParticipants =
        CoroutinesRoom.execute(__db, true, Callable {
            // Members come through the chat_participants link table. A null threadId is bound as
            // NULL, and in SQL "= NULL" matches no row, so null gives no members.
            val members = RoomSQLiteQuery.acquire(
                "SELECT participants.* FROM participants INNER JOIN chat_participants ON participants.id = chat_participants.participantId WHERE chat_participants.chatThreadId = ?", 1
            ).let {
                if (threadId == null) it.bindNull(1) else it.bindString(1, threadId)
                readParticipants(it)
            }
            // By the same rule, a null threadId finds no chat row either.
            val chat = RoomSQLiteQuery.acquire("SELECT * FROM chats WHERE chatThreadId = ?", 1).let {
                if (threadId == null) it.bindNull(1) else it.bindString(1, threadId)
                // Nullable text columns are read through text. Integer columns used as flags
                // become Booleans by "not 0". wards goes through Converters().stringToList.
                query(it) { cursor ->
                    ChatEntity(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "chatThreadId")), text(cursor, "term_id"), text(cursor, "class_id"),
                        text(cursor, "channel"), text(cursor, "title"),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "attachment_count")),
                        text(cursor, "last_message_content"), text(cursor, "last_message_send_at"),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages")) != 0,
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages_count")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "total_participants")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "flagged_message")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "flagged")) != 0,
                        app.chat.db.Converters().stringToList(text(cursor, "wards")),
                        text(cursor, "sent_by"), text(cursor, "thread_type"),
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_message_read_at")),
                    )
                }.firstOrNull()
            }
            // chat is null when no chats row matched; members may then still hold rows.
            ChatParticipants(chat, members)
        })

    /**
     * Columns are looked up by name, so the order of columns in SELECT * does not matter. release
     * is passed through for getThreadMessages, which reuses its query.
     */
    private fun readMessages(statement: RoomSQLiteQuery, release: Boolean = true): List<MessageEntity> =
        query(statement, release) { cursor ->
            MessageEntity(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "delivery_id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "chat_thread_id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "created_at")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "created_by")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_flagged")) != 0,
                text(cursor, "association"),
                text(cursor, "attachments"),
                text(cursor, "flag_details"),
                text(cursor, "translation"),
                text(cursor, "translation_language"),
                text(cursor, "message_type"),
                text(cursor, "read_receipts"),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "created_by_user_id")),
            )
        }

    /**
     * Every participant column, avatar_url and last_message_read_at included, is read with
     * getString; none goes through the null check in text.
     */
    private fun readParticipants(statement: RoomSQLiteQuery): List<ParticipantEntity> =
        query(statement) { cursor ->
            ParticipantEntity(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "first_name")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_name")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "email")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "participant_type")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_message_read_at")),
            )
        }

    /** Reads every row of [statement] with [row]; the cursor is closed, and the query released unless it is reused. */
    private fun <T> query(statement: RoomSQLiteQuery, release: Boolean = true, row: (Cursor) -> T): List<T> {
        // The false argument means the cursor is read in place rather than copied first.
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            // The list is sized to the row count; an empty result gives an empty list, not null.
            val result = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) result.add(row(cursor))
            return result
        } finally {
            // Closing the cursor comes before releasing the query, and both run even when reading
            // a row throws.
            cursor.close()
            if (release) statement.release()
        }
    }

    /**
     * Returns null for a NULL column instead of calling getString on it.
     */
    private fun text(cursor: Cursor, column: String): String? {
        val index = CursorUtil.getColumnIndexOrThrow(cursor, column)
        return if (cursor.isNull(index)) null else cursor.getString(index)
    }
}
