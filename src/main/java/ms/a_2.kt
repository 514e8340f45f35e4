package ms

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/** kotlinx.coroutines flow operators under the names the shrunk code calls them by. */
object a_2 {
    /** `flow.onEach(action)`: runs [action] on each value before passing it on. */
    fun <T> a0(action: suspend (T) -> Unit, flow: Flow<T>): Flow<T> = flow.onEach(action)

    /** `flow.first()`. */
    suspend fun <T> B(flow: Flow<T>): T = flow.first()

    /** `flow.firstOrNull()`. */
    suspend fun <T> D(flow: Flow<T>): T? = flow.firstOrNull()

    /** `flow.flowOn(context)`: runs the upstream flow in [context]. */
    fun <T> E(flow: Flow<T>, context: CoroutineContext): Flow<T> = flow.flowOn(context)

    /** `flow.collect(action)`. */
    suspend fun <T> m(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }

    /** `flow.filterNotNull()`. */
    fun <T : Any> y(flow: Flow<T?>): Flow<T> = flow.filterNotNull()
}
