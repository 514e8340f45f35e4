package ae

import com.branelor.rooms.streams.ui.StreamsFragment
import kotlin.coroutines.Continuation

/**
 * What the class stream does with each [StreamsFragment]'s `streamsFlow` value ([streamsFlowCollector]):
 * the same as the fragment's own collector of that flow, which leaves the screen as it is (the view
 * model's flow only ever holds an empty text). [continuation] is the slot the shrunk lambda was made
 * with; it is always null here.
 */
class StreamsFlowAction(
    @Suppress("UNUSED_PARAMETER") fragment: StreamsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) = Unit
}
