package no

/** Kotlin's Pair under the name the shrunk code uses. */
typealias g_2<A, B> = Pair<A, B>
