package strings

/** A StringBuilder holding the given parts, as Kotlin's string templates build one. */
object StringBuilders {
    fun concat(vararg parts: String?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
