package transform

import androidx.work.ListenableWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value turned into what [kind] picks. 14: a worker's success, so the first
 * value that arrives ends the work as done.
 */
class TransformedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<ListenableWorker.Result> {
    override suspend fun collect(collector: FlowCollector<ListenableWorker.Result>) {
        upstream.collect {
            when (kind) {
                14 -> collector.emit(ListenableWorker.Result.success())
            }
        }
    }
}
