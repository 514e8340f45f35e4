package options

/** An option row known by [id], as the shared diff callback's kind 8 compares it. */
data class Option(val id: String)
