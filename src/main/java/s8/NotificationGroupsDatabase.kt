/*
 * Declares the database of notification groups and its Room implementation. Room opens it through
 * createOpenHelper, which creates the single table on first use. onOpen starts the invalidation
 * tracker, so writes through the DAO notify observers of NotificationGroupEntity. One DAO instance
 * is made and then shared by every caller.
 */
package s8

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The app's database of notification groups; [androidx.room.Room] builds [NotificationGroupsDatabase_Impl]. */
abstract class NotificationGroupsDatabase : RoomDatabase() {
    abstract fun notificationGroupDao(): NotificationGroupDaoImpl

    companion object {
        const val NAME = "notification_groups.db"
    }
}

/** The database as Room would generate it: one table, NotificationGroupEntity, at version 1. */
class NotificationGroupsDatabase_Impl : NotificationGroupsDatabase() {
    /**
     * Lazy, so the DAO and its statements are built on the first request and then reused.
     */
    private val dao by lazy { NotificationGroupDaoImpl(this) }

    override fun notificationGroupDao(): NotificationGroupDaoImpl = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; RoomOpenHelper stores the two strings as the schema's identity hashes
        // and compares them on later opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // id is the primary key, and every column is NOT NULL like the entity's fields.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `NotificationGroupEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`schoolId` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `NotificationGroupEntity`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // Without this step, writes would not wake the flows that watch the table.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // The schema is always reported valid, with no check of its columns.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "notification_groups_1", "notification_groups_1")
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Tracks only the NotificationGroupEntity table, with no view or shadow-table mappings.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "NotificationGroupEntity")

    /**
     * Rows are deleted but the table is kept, in one transaction so that either all rows go or
     * none do.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `NotificationGroupEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }
}
