package collectors

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** Emits each value it is called with to [downstream]. */
class EmitLambda(
    private val downstream: FlowCollector<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = downstream.emit(value)
}
