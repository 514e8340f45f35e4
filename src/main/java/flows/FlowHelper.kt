package flows

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The kotlinx.coroutines flow operators the app calls as statics (collect, first, onEach,
 * launchIn, filterNotNull), plus Gson's JSON parsing and the state check of the Hilt bases.
 */
object FlowHelper {
    /** Collects [flow] into [collector] until it completes. */
    suspend fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)

    /**
     * [collect] for hand-written coroutine bodies that pass their own [continuation]: returns the
     * suspension marker while collection is still running.
     */
    @JvmName("collectResuming")
    fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>, continuation: Continuation<Unit>): Any? =
        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)

    /** Runs [action] on each value of [flow] until it completes. */
    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }

    /** The first value of [flow]. */
    suspend fun <T> first(flow: Flow<T>): T = flow.first()

    /** [flow] seen as a plain Flow. */
    fun <T> asFlow(flow: Flow<T>): Flow<T> = flow

    /** [flow] without its null values. */
    fun <T : Any> notNull(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

    /** [flow] running [action] on each value before passing it on. */
    @JvmStatic
    fun <T> onEach(action: suspend (T) -> Unit, flow: Flow<T>): Flow<T> = flow.onEach(action)

    /** [onEach], under the other name callers use. */
    fun <T> onEachValue(action: suspend (T) -> Unit, flow: Flow<T>): Flow<T> = flow.onEach(action)

    /** Collects [flow] in [scope] in a new job. */
    @JvmStatic
    fun <T> launchIn(flow: Flow<T>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /** Parses [json] into a Gson tree. */
    fun parseJson(json: String): JsonElement = JsonParser.parseString(json)

    /** Throws IllegalStateException with [message] unless [condition] holds. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) = check(condition) { message }
}
