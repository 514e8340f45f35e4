package app.network.fetch

import interceptor.InterceptorRequest
import interceptor.InterceptorResponse
import java.util.concurrent.Executor

/**
 * Apollo's normalized-cache interceptor as its fetch steps use it (MultiTypeDelegate kind 2): whether
 * it was disposed ([f]), whether network responses go into the cache on its executor ([d], [c]) or
 * on the calling thread, and the cache writes themselves.
 */
interface CacheRepository {
    /** Whether the interceptor was disposed; a response that arrives after that is dropped. */
    val f: Boolean

    /** Whether a network response is written to the cache on [c] rather than on the calling thread. */
    val d: Boolean

    /** The executor the cache writes run on. */
    val c: Executor

    /** Writes [response] of [request] into the cache and tells the cache's watchers which records changed. */
    fun c(request: InterceptorRequest, response: InterceptorResponse)

    /** Takes back the optimistic updates that [request] wrote, and tells the watchers which records changed. */
    fun rollback(request: InterceptorRequest)
}
