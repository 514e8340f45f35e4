package m1

import app.result.ChatResultState
import entities.Organization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A step of the login flow's requests: passes on the finished results of [upstream], leaving out
 * those still loading. [kind] 19 passes on a result's data instead of the result; the other kinds
 * (15 to 18, 20) pass the results on as they are; 4 and 5 map an organization to its label and logo.
 */
class b0_2(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            if (value is ChatResultState.Loading<*>) return@collect
            collector.emit(
                when {
                    kind == 19 && value is ChatResultState<*> -> value.data
                    // The live feed's header: the organization's label (4) and logo (5).
                    kind == 4 -> (value as Organization).label
                    kind == 5 -> (value as Organization).logo
                    else -> value
                }
            )
        }
    }
}
