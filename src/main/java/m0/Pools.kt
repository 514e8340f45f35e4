package m0

/** AndroidX's object pool under the name the shrunk code uses. */
typealias e_2 = androidx.core.util.Pools.Pool<*>
