package p1

/** Room's RoomSQLiteQuery, a pooled query with its bound arguments, under the name the shrunk code uses. */
typealias n0_2 = androidx.room.RoomSQLiteQuery
