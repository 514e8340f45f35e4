package oo

/** Kotlin's `mapOf(vararg pairs)` under the name the shrunk code calls it by. */
object e0_2 {
    fun <K, V> V0(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
