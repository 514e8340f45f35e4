package collections

/** Kotlin collection helpers under the names the Java page mappers call them by. */
object CollectionUtils {
    /** The size a new list is made with: a collection's size, else 10. */
    @JvmStatic
    fun sizeOf(iterable: Iterable<*>): Int = CollectionSizes.sizeOrDefault(iterable)
}

/** Kotlin's shared empty list, as Java reads it. */
object EmptyList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
