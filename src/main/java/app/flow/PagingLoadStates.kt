package app.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Paging's CombinedLoadStates under the name the shrunk collector casts to. */
typealias o2_2 = androidx.paging.CombinedLoadStates

/** The block that hands [loadState] to each listener of [source], run on the source's context. */
@Suppress("UNUSED_PARAMETER")
fun d5_2(loadState: o2_2, source: m1.n_2, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { source.listeners.forEach { it(loadState) } }
