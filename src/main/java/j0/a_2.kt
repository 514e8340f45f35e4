package j0

import app.network.fetch.CacheRepository
import interceptor.InterceptorRequest
import interceptor.InterceptorResponse

/**
 * A cache write run on the interceptor's executor; [kind] 5, the only one used, writes the network
 * [response] of [request] into the cache (what the network callback does inline when the
 * interceptor doesn't write asynchronously).
 */
class a_2(
    private val kind: Int,
    private val repository: CacheRepository,
    private val request: InterceptorRequest,
    private val response: InterceptorResponse
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> repository.c(request, response)
        }
    }
}
