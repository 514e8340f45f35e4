package je

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** The body of a flow that reads the school app (and so its schools) again and emits the result. */
class RefreshSchoolsBlock(
    private val apiService: ApiService,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(apiService.refresh())
    }
}
