package lm

/** Source of a Long that the shrunk code calls [j]. */
interface e_2 {
    fun j(): Long
}
