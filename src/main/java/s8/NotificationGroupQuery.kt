package s8

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import java.util.concurrent.Callable

/**
 * Runs a query over the NotificationGroupEntity table and reads every row. [kind] 2 is the query
 * of a flow, which runs again on each change of the table and so keeps [query]; any other kind is
 * a one-off read that releases it afterwards.
 */
class NotificationGroupQuery(
    private val dao: NotificationGroupDaoImpl,
    private val query: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<List<NotificationGroupEntity>> {
    override fun call(): List<NotificationGroupEntity> {
        val cursor = DBUtil.query(dao.database, query, false, null)
        try {
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val name = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val schoolId = CursorUtil.getColumnIndexOrThrow(cursor, "schoolId")
            val subscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed")
            val position = CursorUtil.getColumnIndexOrThrow(cursor, "position")
            val rows = ArrayList<NotificationGroupEntity>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    NotificationGroupEntity(
                        cursor.getString(id),
                        cursor.getString(name),
                        cursor.getLong(schoolId),
                        cursor.getInt(subscribed) != 0,
                        cursor.getInt(position),
                    )
                )
            }
            return rows
        } finally {
            cursor.close()
            if (kind != 2) query.release()
        }
    }
}
