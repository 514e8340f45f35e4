package kotlinx.coroutines.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ro.d_2

/**
 * kotlinx.coroutines' FlowCollector under the name the shrunk Java collectors implement: [a] is
 * emit, taking the caller's continuation as the shrunk [d_2]. A flow's emit reaches [a] with the
 * suspended caller's continuation, so a collector that suspends resumes its caller as emit would.
 */
interface h_2 : FlowCollector<Any?> {
    fun a(value: Any?, continuation: d_2<Any?>): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn { continuation: Continuation<Any?> ->
            a(value, object : d_2<Any?>, Continuation<Any?> by continuation {})
        }
    }
}
