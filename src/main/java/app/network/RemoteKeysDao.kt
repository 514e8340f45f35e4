/*
 * Keeps, for each thread, a row in remote_keys with its title and the key of the next page of
 * messages to fetch. Rows are written with INSERT OR REPLACE, read by thread id and deleted by
 * thread id. Each call goes through CoroutinesRoom.execute. The read acquires and releases its own
 * query; the delete uses a shared statement freed in finally.
 */
package app.network

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.chat.db.ChatDatabase
import app.storage.RemoteKeyEntity
import java.util.concurrent.Callable

/** The DAO of `remote_keys`: where the paging of each thread's messages stands. Written as Room's generator writes a DAO. */
class RemoteKeysDao(private val __db: RoomDatabase) {

    /**
     * With REPLACE, writing a thread's key again replaces a row that clashes on a key, instead of
     * failing.
     */
    private val __insertionAdapterOfRemoteKeyEntity = object : EntityInsertionAdapter<RemoteKeyEntity>(__db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `remote_keys` (`thread_id`,`thread_title`,`next_key`) VALUES (?,?,?)"

        // thread_id and next_key go through ChatDatabase.bindText, matching query, which reads
        // next_key back as possibly null; thread_title is bound with bindString.
        override fun bind(stmt: SupportSQLiteStatement, value: RemoteKeyEntity) {
            ChatDatabase.bindText(stmt, 1, value.threadId)
            stmt.bindString(2, value.threadTitle)
            ChatDatabase.bindText(stmt, 3, value.nextKey)
        }
    }

    private val __preparedStmtOfDeleteByThreadId = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM remote_keys WHERE thread_id = ?"
    }

    suspend fun insert(remoteKey: RemoteKeyEntity) {
        CoroutinesRoom.execute(__db, true, Callable { __insertionAdapterOfRemoteKeyEntity.insert(remoteKey) })
    }

    suspend fun query(threadId: String?): RemoteKeyEntity? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_keys WHERE thread_id = ?", 1)
        // A null threadId is bound as NULL, which "= NULL" never matches, so query(null) gives
        // null.
        if (threadId == null) _statement.bindNull(1) else _statement.bindString(1, threadId)
        return CoroutinesRoom.execute(__db, false, Callable {
            val cursor = DBUtil.query(__db, _statement, false, null)
            try {
                // Only the first row is read; an empty result gives null.
                if (cursor.moveToFirst()) {
                    val nextKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "next_key")
                    RemoteKeyEntity(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thread_id")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "thread_title")),
                        if (cursor.isNull(nextKeyIndex)) null else cursor.getString(nextKeyIndex),
                    )
                } else {
                    null
                }
            } finally {
                // Both run in finally, so the cursor is closed and the query released even when
                // reading the row throws.
                cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Removes the paging row of one thread; a thread with no row deletes nothing and raises no
     * error.
     */
    suspend fun deleteByThreadId(threadId: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = __preparedStmtOfDeleteByThreadId.acquire()
            stmt.bindString(1, threadId)
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                // Released after endTransaction, as in ChatLocalSource's shared statements, so the
                // statement can be reused by the next call.
                __preparedStmtOfDeleteByThreadId.release(stmt)
            }
        })
    }
}
