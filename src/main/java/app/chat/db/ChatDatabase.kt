/*
 * Writes the messages list's three tables through Room insertion adapters, each pairing an INSERT
 * OR REPLACE statement with a bind that fills its placeholders from an entity's fields by
 * position. The blocking insert methods each open their own transaction around one adapter and
 * throw if called inside a suspending transaction. The suspend methods hand a Callable to
 * CoroutinesRoom.execute, which runs it in a transaction. Nullable text goes through the
 * companion's bindText, and a thread's member list is turned into JSON text by converters before
 * it is bound.
 */
package app.chat.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.chat.entities.ChatEntity
import app.reporter.ChatParticipantLink
import app.reporter.ParticipantEntity
import java.util.concurrent.Callable

/**
 * The messages list's DAO over [db]: the rows of `chats`, the thread members in `participants`
 * and the links between them in `chat_participants`. Written as Room's generator writes a DAO.
 */
class ChatDatabase(@JvmField val db: RoomDatabase) {
    /** The database, under the name the list's own queries read it by. */
    val database: RoomDatabase get() = db

    /**
     * The chat adapter's bind uses this to store threadParticipants as JSON text in the `wards`
     * column.
     */
    val converters = Converters()

    /**
     * A row whose chatThreadId is already stored is replaced whole, so saving a thread again
     * overwrites all 17 columns instead of failing on the primary key.
     */
    private val __insertionAdapterOfChatEntity = object : EntityInsertionAdapter<ChatEntity>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `chats` (`chatThreadId`,`term_id`,`class_id`,`channel`,`title`,`attachment_count`,`last_message_content`,`last_message_send_at`,`unread_messages`,`unread_messages_count`,`total_participants`,`flagged_message`,`flagged`,`wards`,`sent_by`,`thread_type`,`last_message_read_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: ChatEntity) {
            // Placeholders are numbered from 1 and follow the column list in createQuery, and
            // fields go in by position. For example, createdAt fills `term_id` and location fills
            // `class_id`.
            bindText(stmt, 1, value.id)
            bindText(stmt, 2, value.createdAt)
            bindText(stmt, 3, value.location)
            bindText(stmt, 4, value.shortDayHourTimeDate)
            bindText(stmt, 5, value.title)
            stmt.bindLong(6, value.attachmentCount.toLong())
            bindText(stmt, 7, value.lastMessageContent)
            bindText(stmt, 8, value.lastMessageSendAt)
            // Booleans are stored as INTEGER 1 or 0, matching the NOT NULL integer columns of
            // `chats`.
            stmt.bindLong(9, if (value.unreadMessages) 1 else 0)
            stmt.bindLong(10, value.unreadMessagesCount.toLong())
            stmt.bindLong(11, value.totalParticipants.toLong())
            stmt.bindLong(12, value.flaggedMessage.toLong())
            stmt.bindLong(13, if (value.flagged) 1 else 0)
            // A null list binds SQL NULL. A list such as ["a","b"] is stored as that JSON text.
            bindText(stmt, 14, converters.listToString(value.threadParticipants))
            bindText(stmt, 15, value.sentBy)
            bindText(stmt, 16, value.threadType)
            stmt.bindLong(17, value.lastMessageReadAt)
        }
    }

    /**
     * REPLACE by default, so a member stored again under the same id overwrites the earlier row.
     */
    private val __insertionAdapterOfParticipantEntity = participantInsertionAdapter(db)

    /**
     * The link table's key is the (thread, participant) pair, so inserting the same link twice
     * leaves a single row.
     */
    private val __insertionAdapterOfChatParticipantLink = object : EntityInsertionAdapter<ChatParticipantLink>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `chat_participants` (`chatThreadId`,`participantId`) VALUES (?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: ChatParticipantLink) {
            bindText(stmt, 1, value.chatThreadId)
            stmt.bindString(2, value.participantId)
        }
    }

    fun insertChats(chats: List<ChatEntity>) {
        // Throws when the caller is inside a suspending transaction. Coroutines should use the
        // suspend methods below instead.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            __insertionAdapterOfChatEntity.insert(chats)
            // Marked successful only after every row is inserted. If any insert throws,
            // endTransaction rolls the whole list back and none of it is written.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun insertChat(chat: ChatEntity) = insertChats(listOf(chat))

    fun insertParticipants(participants: List<ParticipantEntity>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            __insertionAdapterOfParticipantEntity.insert(participants)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun insertLinkList(links: List<ChatParticipantLink>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            __insertionAdapterOfChatParticipantLink.insert(links)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Writes the threads and their members in one transaction. */
    suspend fun insertChatThread(chats: List<ChatEntity>, participants: List<ParticipantEntity>) {
        // The true argument runs the Callable in one transaction, so the threads and their members
        // are written together or not at all.
        CoroutinesRoom.execute(db, true, Callable {
            __insertionAdapterOfChatEntity.insert(chats)
            __insertionAdapterOfParticipantEntity.insert(participants)
        })
    }

    suspend fun insertLinks(links: List<ChatParticipantLink>) {
        CoroutinesRoom.execute(db, true, Callable { __insertionAdapterOfChatParticipantLink.insert(links) })
    }

    companion object {
        /** Binds [value], or SQL NULL when it is null. */
        @JvmStatic
        fun bindText(stmt: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) stmt.bindNull(index) else stmt.bindString(index, value)
        }

        /** The insert (or replace) of `participants` rows, shared by the list and thread DAOs. */
        @JvmStatic
        fun participantInsertionAdapter(db: RoomDatabase, conflict: String = "REPLACE") = object : EntityInsertionAdapter<ParticipantEntity>(db) {
            // conflict is pasted into the SQL text, so it must be a SQLite conflict keyword such
            // as REPLACE or IGNORE.
            override fun createQuery() = "INSERT OR $conflict INTO `participants` (`id`,`user_id`,`first_name`,`last_name`,`avatar_url`,`email`,`participant_type`,`last_message_read_at`) VALUES (?,?,?,?,?,?,?,?)"

            override fun bind(stmt: SupportSQLiteStatement, value: ParticipantEntity) {
                // Every column of `participants` is NOT NULL, so each field is bound with
                // bindString rather than bindText.
                stmt.bindString(1, value.id)
                stmt.bindString(2, value.userId)
                stmt.bindString(3, value.firstName)
                stmt.bindString(4, value.lastName)
                stmt.bindString(5, value.avatarUrl)
                stmt.bindString(6, value.email)
                stmt.bindString(7, value.participantType)
                stmt.bindString(8, value.lastMessageReadAt)
            }
        }
    }
}
