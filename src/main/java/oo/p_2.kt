package oo

/**
 * The size hint Kotlin's collection functions size a new list by, under the name the shrunk code
 * calls it by: a collection's size, else 10.
 */
object p_2 {
    @JvmStatic
    fun O0(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
