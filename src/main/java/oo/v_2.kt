package oo

/** Kotlin's shared empty list under the name the shrunk code reads it by; [A] is the list. */
object v_2 {
    @JvmField
    val A: List<Nothing> = emptyList()
}
