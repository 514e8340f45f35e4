package h1

import android.content.Context

/** Callback with a Context that the shrunk code calls [a]. */
interface b_2 {
    fun a(context: Context)
}
