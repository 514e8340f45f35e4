package oo

/** Kotlin's empty list, under the name the switch lambda passes it by. */
object EmptyValues {
    val INSTANCE: List<Nothing> = emptyList()
}
