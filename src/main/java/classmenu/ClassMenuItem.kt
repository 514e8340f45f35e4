package classmenu

/** A row of a class menu known by [id], as the shared diff callback's kind 1 compares it. */
data class ClassMenuItem(val id: String)
