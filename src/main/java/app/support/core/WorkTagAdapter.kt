package app.support.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.WorkTag

/**
 * Inserts work tags for the work tag queries of [holder] (kind 0); a tag already stored for the
 * same work is kept. [kind] is kept for the shrunk constructor form.
 */
class WorkTagAdapter(
    @JvmField val holder: TaggedHolder,
    database: RoomDatabase,
    @JvmField val kind: Int
) : EntityInsertionAdapter<WorkTag>(database) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: WorkTag) {
        statement.bindString(1, entity.tag)
        statement.bindString(2, entity.workSpecId)
    }
}

/** Deletes the tags of one work spec (its id bound at index 1), for the holder of kind 0. */
class WorkTagStatement(
    @JvmField val holder: TaggedHolder,
    database: RoomDatabase,
    @JvmField val kind: Int
) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM worktag WHERE work_spec_id=?"
}
