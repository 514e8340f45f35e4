package app.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the `remote_keys` table: where paging of a thread's messages stands. [nextKey] is the
 * cursor of the next (older) page; null when the oldest page has been loaded.
 */
@Entity(tableName = "remote_keys")
data class RemoteKeyEntity(
    @PrimaryKey @ColumnInfo(name = "thread_id") val threadId: String,
    @ColumnInfo(name = "thread_title") val threadTitle: String,
    @ColumnInfo(name = "next_key") val nextKey: String?,
)
