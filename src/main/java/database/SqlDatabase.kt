package database

/** Room's database, which the work tag queries run on. */
typealias SqlDatabase = androidx.room.RoomDatabase
