package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** [flow] running [action] on each value before passing it on; [kind] only tells the call sites apart. */
@Suppress("FunctionName")
fun <T> FlowOnEach(flow: Flow<T>, action: suspend (T) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int): Flow<T> =
    flow.onEach(action)
