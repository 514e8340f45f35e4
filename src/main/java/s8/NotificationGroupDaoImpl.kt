/*
 * Keeps the notification groups in one SQLite table through Room. getAll reads every row, sorted
 * by school and then position, through NotificationGroupQuery. replaceAll empties the table and
 * inserts the new list in one transaction, and setSubscribed changes one row's flag. Each
 * statement is borrowed from its shared holder and is given back after use, so the next call can
 * reuse it.
 */
package s8

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The notification group DAO as Room would generate it: the insert adapter and shared statements
 * are made once per DAO, and every call runs on Room's executors through [CoroutinesRoom], so
 * writes invalidate the table and wake the flows that watch it.
 */
class NotificationGroupDaoImpl(val database: RoomDatabase) : NotificationGroupDao {
    /**
     * INSERT OR REPLACE makes a group whose id is already stored overwrite that row instead of
     * failing on the primary key.
     */
    private val insertGroup = object : EntityInsertionAdapter<NotificationGroupEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `NotificationGroupEntity` (`id`,`name`,`schoolId`,`subscribed`,`position`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationGroupEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindLong(3, entity.schoolId)
            // SQLite has no boolean type, so the flag is stored as 1 or 0, and
            // NotificationGroupQuery reads any nonzero value back as true.
            statement.bindLong(4, if (entity.subscribed) 1L else 0L)
            statement.bindLong(5, entity.position.toLong())
        }
    }

    private val deleteAll = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM NotificationGroupEntity"
    }

    private val updateSubscribed = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE NotificationGroupEntity SET subscribed = ? WHERE id = ?"
    }

    override suspend fun getAll(): List<NotificationGroupEntity> {
        // Ordering by schoolId and then position keeps each school's groups together, in the order
        // of their positions.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity ORDER BY schoolId, position", 0)
        // The false marks a read that needs no transaction, and kind 1 makes the query release
        // itself once its rows are read.
        return CoroutinesRoom.execute(database, false, android.os.CancellationSignal(), NotificationGroupQuery(this, query, 1))
    }

    override suspend fun replaceAll(groups: List<NotificationGroupEntity>) {
        CoroutinesRoom.execute(database, true) {
            // The delete and the insert share one transaction, so if the insert throws,
            // endTransaction rolls back and the old rows stay; an empty list leaves the table
            // empty.
            database.beginTransaction()
            try {
                val statement = deleteAll.acquire()
                try {
                    statement.executeUpdateDelete()
                } finally {
                    deleteAll.release(statement)
                }
                insertGroup.insert(groups)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    override suspend fun setSubscribed(id: String, subscribed: Boolean) {
        CoroutinesRoom.execute(database, true) {
            val statement = updateSubscribed.acquire()
            database.beginTransaction()
            try {
                // Argument 1 fills the SET, argument 2 the WHERE; an id that is not stored updates
                // no row and raises no error.
                statement.bindLong(1, if (subscribed) 1L else 0L)
                statement.bindString(2, id)
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // The release sits in the finally block, so the statement goes back to its holder
                // even when the update throws.
                updateSubscribed.release(statement)
            }
        }
    }
}
