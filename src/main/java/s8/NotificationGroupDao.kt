package s8

/** Reads and replaces the stored notification groups. */
interface NotificationGroupDao {
    suspend fun getAll(): List<NotificationGroupEntity>

    /** Replaces every stored group with [groups], in one transaction. */
    suspend fun replaceAll(groups: List<NotificationGroupEntity>)

    /** Sets whether the user is subscribed to the stored group [id]. */
    suspend fun setSubscribed(id: String, subscribed: Boolean)
}
