/*
 * Declares the chat's Room database and implements it. createOpenHelper gives SQLite a callback
 * that creates the six tables and Room's master table in a new file, and starts the invalidation
 * tracker when the file opens. Each DAO getter builds its DAO on the first call and returns the
 * same one afterwards, using a volatile field that is checked again under a lock. clearAllTables
 * empties every table in one transaction, then checkpoints the write-ahead log and vacuums the
 * file. TABLES is the one list of table names that dropping, clearing and tracking all read.
 */
package app.chat.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.network.ChatLocalSource
import app.network.RemoteKeysDao

/**
 * The chat's Room database ("messages.db"): the messages list (`chats`, `participants`,
 * `chat_participants`), each thread's messages and read receipts, and the paging keys of the
 * threads. Built by the messaging module; its implementation is [MessagesDatabase_Impl].
 */
abstract class MessagesDatabase : RoomDatabase() {
    /** The messages list's DAO. */
    abstract fun chatDatabase(): ChatDatabase

    /** The thread messages' DAO. */
    abstract fun chatLocalSource(): ChatLocalSource

    abstract fun remoteKeysDao(): RemoteKeysDao

    companion object {
        const val NAME = "messages.db"
    }
}

/** The database's implementation, as Room's generator writes it: schema, tracker and DAOs. */
class MessagesDatabase_Impl : MessagesDatabase() {
    /**
     * Volatile, so a DAO built on one thread is visible to other threads before they reach the
     * lock in the getters below.
     */
    @Volatile private var _chatDatabase: ChatDatabase? = null
    @Volatile private var _chatLocalSource: ChatLocalSource? = null
    @Volatile private var _remoteKeysDao: RemoteKeysDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1. IDENTITY_HASH is passed as both the current and the legacy hash, and
        // Room compares it with the hash stored in the file when it opens.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`chatThreadId` TEXT NOT NULL, `term_id` TEXT, `class_id` TEXT, `channel` TEXT, `title` TEXT, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT, `last_message_send_at` TEXT, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `wards` TEXT, `sent_by` TEXT, `thread_type` TEXT, `last_message_read_at` INTEGER NOT NULL, PRIMARY KEY(`chatThreadId`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `participants` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `email` TEXT NOT NULL, `participant_type` TEXT NOT NULL, `last_message_read_at` TEXT NOT NULL, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_participants` (`chatThreadId` TEXT NOT NULL, `participantId` TEXT NOT NULL, PRIMARY KEY(`chatThreadId`, `participantId`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`delivery_id` TEXT NOT NULL, `id` TEXT NOT NULL, `chat_thread_id` TEXT NOT NULL, `created_at` TEXT NOT NULL, `created_by` TEXT NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `is_flagged` INTEGER NOT NULL, `association` TEXT, `attachments` TEXT, `flag_details` TEXT, `translation` TEXT, `translation_language` TEXT, `message_type` TEXT, `read_receipts` TEXT, `created_by_user_id` TEXT NOT NULL, PRIMARY KEY(`delivery_id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `read_receipts` (`timestamp` INTEGER NOT NULL, `thread_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`thread_id`, `user_id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`thread_id` TEXT NOT NULL, `thread_title` TEXT NOT NULL, `next_key` TEXT, PRIMARY KEY(`thread_id`))")
                // The master table row records IDENTITY_HASH, which later opens read to recognise
                // the schema.
                _db.execSQL(RoomMasterTable.CREATE_QUERY)
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                // Driven by TABLES, so a new table must be added there as well as to
                // createAllTables, or it is neither dropped, cleared nor tracked.
                for (table in TABLES) _db.execSQL("DROP TABLE IF EXISTS `$table`")
            }

            override fun onCreate(_db: SupportSQLiteDatabase) = Unit

            override fun onOpen(_db: SupportSQLiteDatabase) {
                // Room's own handle to the open file is set before the tracker is initialised on
                // it.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(_db)
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) = Unit

            // Always reports the schema as valid, so an existing file opens without its columns
            // being checked.
            override fun onValidateSchema(_db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(sqliteConfiguration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun clearAllTables() {
        // Throws on the main thread, because deleting every row and vacuuming block.
        super.assertNotMainThread()
        val _db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            // Deletes rows but keeps the tables, so the schema and the master table row stay.
            for (table in TABLES) _db.execSQL("DELETE FROM `$table`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after the transaction ends, whether it committed or not. A full checkpoint
            // moves the log into the main file. VACUUM is run only when no transaction is still
            // open, since SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    /**
     * Double-checked. The unlocked read serves later calls, and the second read under the lock
     * stops two threads from each building a ChatDatabase.
     */
    override fun chatDatabase(): ChatDatabase =
        _chatDatabase ?: synchronized(this) { _chatDatabase ?: ChatDatabase(this).also { _chatDatabase = it } }

    override fun chatLocalSource(): ChatLocalSource =
        _chatLocalSource ?: synchronized(this) { _chatLocalSource ?: ChatLocalSource(this).also { _chatLocalSource = it } }

    override fun remoteKeysDao(): RemoteKeysDao =
        _remoteKeysDao ?: synchronized(this) { _remoteKeysDao ?: RemoteKeysDao(this).also { _remoteKeysDao = it } }

    private companion object {
        /**
         * Written into the master table on create and given to RoomOpenHelper to compare on open.
         */
        const val IDENTITY_HASH = "5c7d1e0a9f3b4a6e8d2c1b0a9f8e7d6c"
        val TABLES = arrayOf("chats", "participants", "chat_participants", "messages", "read_receipts", "remote_keys")
    }
}
