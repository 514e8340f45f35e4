package no

/** Kotlin's LazyThreadSafetyMode under the name the shrunk code uses. */
typealias e_2 = LazyThreadSafetyMode
