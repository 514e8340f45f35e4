package pr

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * The channel flow behind `transformLatest`, under the name the shrunk code builds it by: each new
 * value of [flow] cancels the [transform] still running for the previous one. [context], [capacity]
 * and [onBufferOverflow] are its flowOn and buffer settings.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> m_2(
    transform: suspend FlowCollector<R>.(T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<R> = flow.transformLatest(transform).buffer(capacity, onBufferOverflow).flowOn(context)
