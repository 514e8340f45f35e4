package contacts

/** A contact row known by [uuid], as the shared diff callback's kind 27 compares it. */
data class ContactItem(val uuid: String)
