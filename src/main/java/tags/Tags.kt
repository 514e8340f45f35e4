package tags

/** A tag row known by [id], as the shared diff callback's kind 9 compares it. */
data class TagItem(val id: String)

/** A group of tags known by [id], as the shared diff callback's kind 10 compares it. */
data class TagGroup(val id: String)
