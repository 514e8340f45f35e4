package mr

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under the name the shrunk code uses; [b] is the IO dispatcher. */
object i0_2 {
    val b: CoroutineDispatcher
        get() = Dispatchers.IO
}
