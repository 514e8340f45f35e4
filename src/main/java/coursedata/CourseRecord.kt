package coursedata

/**
 * A notification group as the app stores it: a group (course) of one school ([schoolId]) that
 * the user can get push notifications for, whether the user is subscribed ([selected]), and its
 * place in the list.
 */
data class CourseRecord(
    val id: String,
    val name: String?,
    val selected: Boolean,
    val position: Int,
    val schoolId: Long = 0L,
)
