package s8

/**
 * One row of the NotificationGroupEntity table: a notification group of a school as last read
 * from the server, with whether the user is subscribed to it.
 */
data class NotificationGroupEntity(
    val id: String,
    val name: String,
    val schoolId: Long,
    val subscribed: Boolean,
    val position: Int,
)
