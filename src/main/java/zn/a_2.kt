package zn

import android.content.Context

/**
 * Interface the shrunk code's merged utility class implements under this name: [b] takes a
 * Context, [c] returns a value (the merged class has none to give and throws).
 */
interface a_2 {
    fun b(context: Context)

    fun c(): Any
}
