package classmenu

import classes.model.ClassSelection

/** A row of the class sheet: the class, its [text] and its unread count. */
data class ClassMenu(
    val id: String,
    val text: String,
    val badgeCount: Int = 0,
    val classSelection: ClassSelection = ClassSelection(),
)
