package operators

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rooms.RoomGroup

/**
 * A list of schools narrowed as the schools menu shows it; [kind] 11 ("my schools") and 12 (the
 * followed schools) both keep the schools the user follows.
 */
class MappedFlow(private val upstream: Flow<List<RoomGroup>>, private val kind: Int) : Flow<List<RoomGroup>> {
    override suspend fun collect(collector: FlowCollector<List<RoomGroup>>) {
        upstream.collect { schools -> collector.emit(schools.filter { it.isSubscribed }) }
    }
}
