package oo

/** Kotlin collection functions under the names the shrunk code calls them by. */
object s_2 {
    /** `firstOrNull()`. */
    @JvmStatic
    fun <T> e1(list: List<T>): T? = list.firstOrNull()

    /**
     * `joinToString(separator, prefix, postfix, transform = transform)`; [mask] is the default
     * arguments' bit set, and the limit and truncation always keep their defaults.
     */
    @JvmStatic
    fun <T> j1(
        iterable: Iterable<T>,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        transform: ((T) -> CharSequence)?,
        mask: Int
    ): String = iterable.joinToString(separator, prefix, postfix, transform = transform)

    /** `toList()`. */
    @JvmStatic
    fun <T> C1(iterable: Iterable<T>): List<T> = iterable.toList()
}
