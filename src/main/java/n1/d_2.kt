package n1

/** Source of a Long that the shrunk code calls [n]. */
interface d_2 {
    fun n(): Long
}
