package p9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps each value [source] emits; [kind] picks the mapping: 15, the schools the user
 * follows, as the list they are (the settings count them); 16, the default school's id, 0 when
 * none is chosen.
 */
class FlowMapper(
    private val source: Flow<*>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            collector.emit(
                when (kind) {
                    16 -> (value as Long?) ?: 0L
                    else -> value as List<*>? ?: emptyList<Any?>()
                }
            )
        }
    }
}
