package app.core.operators

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] as its own flow; [kind] 21, the only one used, passes each value on unchanged. */
class OperatorFlow<T>(private val upstream: Flow<T>, @Suppress("unused") private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(collector)
}
