package ae

import com.branelor.rooms.streams.ui.StreamsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * What the class stream runs while its view is started ([lifecycleStartCollector]): the collectors
 * of [streamsStartCollector] (translation progress and the notification banner). A new run starts
 * on each start and is cancelled on stop. [continuation] is the slot the shrunk lambda was made
 * with; it is always null here.
 */
class ActivityResultParcel(
    private val fragment: StreamsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = streamsStartCollector(fragment)
}
