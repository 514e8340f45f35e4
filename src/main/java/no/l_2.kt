package no

/** Kotlin's Unit under the name the shrunk code returns: [a] is the instance. */
object l_2 {
    @JvmField
    val a: Unit = Unit
}
