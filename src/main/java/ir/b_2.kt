package ir

import com.google.android.datatransport.runtime.time.Clock

/** Data transport's Clock under the name the shrunk code uses: [m] is getTime, here the uptime clock. */
interface b_2 : Clock {
    fun m(): Long

    override fun getTime(): Long = m()
}
