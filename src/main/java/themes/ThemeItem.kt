package themes

/** A theme row; the shared diff callback's kind 23 knows it by [key]. */
data class ThemeItem(val name: String) {
    fun key(): String = name
}
