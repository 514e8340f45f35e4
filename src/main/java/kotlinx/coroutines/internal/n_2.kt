package kotlinx.coroutines.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The holder of the main dispatcher under the name the shrunk code uses; [a] stands for Dispatchers.Main. */
object n_2 {
    @JvmField
    val a = Main()

    /** Dispatchers.Main; [q0] is its `immediate` form. */
    class Main {
        fun q0(): MainCoroutineDispatcher = Dispatchers.Main.immediate
    }
}
