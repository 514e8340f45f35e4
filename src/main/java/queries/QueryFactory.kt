package queries

import androidx.room.RoomSQLiteQuery

/** Room's pooled queries. */
object QueryFactory {
    /** A query for [sql] with [argumentCount] arguments, taken from Room's pool. */
    @JvmStatic
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
