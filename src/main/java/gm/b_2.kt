package gm

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Kotlin's `lazy` and the coroutine builders `launch` and `withContext`, under the names the
 * shrunk code calls them by.
 */
object b_2 {
    /**
     * `launch` with default arguments: bit 1 of [mask] leaves [context] at its default, bit 2
     * leaves [start] at its default.
     */
    fun H(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Any?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (mask and 2 != 0 || start !is CoroutineStart) CoroutineStart.DEFAULT else start,
        block
    )

    /** `withContext`: runs [block] in [context] and returns its result. */
    suspend fun <T> X(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /** `lazy` with the given thread-safety [mode]. */
    fun <T> I(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
