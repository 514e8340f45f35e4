package gh

import com.google.firebase.installations.time.Clock

/** Firebase's wall clock (Clock.currentTimeMillis) under the name the shrunk code uses: [f]. */
interface b_2 : Clock {
    fun f(): Long

    override fun currentTimeMillis(): Long = f()
}
