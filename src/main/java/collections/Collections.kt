package collections

/** Kotlin collection functions under the names the switch class calls them by. */
object CollectionHelpers {
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    fun <T> single(list: List<T>): T = list.single()

    /** `joinToString`; a null prefix or postfix is the default empty one. */
    fun <T> joinToString(
        iterable: Iterable<T>,
        separator: CharSequence,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): String = iterable.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)

    /** `joinTo(buffer, ...)`. */
    fun <T, A : Appendable> joinTo(
        iterable: Iterable<T>,
        buffer: A,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        transform: ((T) -> CharSequence)?,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): A = iterable.joinTo(buffer, separator, prefix, postfix, transform = transform)
}

/** The size Kotlin's collection functions give a new list: a collection's size, else 10. */
object CollectionSizes {
    fun sizeOrDefault(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}

/** Kotlin's shared empty list. */
object EmptyListHolder {
    val INSTANCE: List<Nothing> = emptyList()
}

/** Kotlin's shared empty set. */
object EmptySetHolder {
    val INSTANCE: Set<Nothing> = emptySet()
}
