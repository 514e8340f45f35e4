package classes.model

import models.ClassSelectionFlags

/**
 * A class the user can open on the rooms side, and the selected one with its feature [flags].
 * The empty instance stands for "no class selected".
 */
data class ClassSelection(
    val className: String = "",
    val color: String? = null,
    val id: String = "",
    val sortKey: Long = 0L,
    val teacherName: String? = null,
    val rooms: List<String>? = null,
    val flags: ClassSelectionFlags = ClassSelectionFlags(),
    /** The class's unread count, as the rooms menu's row shows it. */
    val badgeCount: Int = 0,
) {
    /** The class id, under the name the badge and menu code read. */
    val classId: String get() = id

    /** The class id, under the name the shared diff callback (kind 21) reads. */
    val uuid: String get() = id

    /** The id of the selected entry in the rooms menu, which is the class id. */
    val studentId: String get() = id

    /** The text shown for the class in headers. */
    val label: String get() = className

    /** The class name, under the name the rooms menu reads. */
    val name: String get() = className
}
