package base

/** A list row known by [baseId], as the shared diff callback's kind 2 compares it. */
data class BaseItem(val baseId: String)
