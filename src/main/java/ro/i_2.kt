package ro

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Kotlin's EmptyCoroutineContext under the name the shrunk code uses; [A] is the instance. */
object i_2 {
    @JvmField
    val A: CoroutineContext = EmptyCoroutineContext
}
