package collectors

import kotlin.coroutines.Continuation

/**
 * A collector whose suspending step the settings continuations (`MediaCollectContinuation`,
 * `ProfileCollectContinuation`, `RoomCollectContinuation`) resume: [resume] takes the value and
 * the continuation to go on with, and gives its result or the suspension marker.
 */
interface ResultCollector {
    fun resume(value: Any?, continuation: Continuation<Any?>): Any?
}
