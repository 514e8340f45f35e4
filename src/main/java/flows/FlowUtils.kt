package flows

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Flow helpers that Java collectors call. */
object FlowUtils {
    /**
     * Runs [block] with [value] in [context] (the collector's emit context; [countOrElement] are
     * its thread-context elements, which withContext restores itself).
     */
    @JvmStatic
    suspend fun collect(
        context: CoroutineContext,
        value: Any?,
        @Suppress("UNUSED_PARAMETER") countOrElement: Any?,
        block: suspend (Any?) -> Any?,
    ): Any? = withContext(context) { block(value) }
}
