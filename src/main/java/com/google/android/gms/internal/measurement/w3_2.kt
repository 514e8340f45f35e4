package com.google.android.gms.internal.measurement

/**
 * An interface the shrunk code's merged utility class implements under this name: [c] supplies
 * a value (that class has none to give and throws IllegalStateException).
 */
interface w3_2 {
    fun c(): Any
}
