package q3

import app.network.fetch.CacheRepository
import interceptor.InterceptorRequest

/**
 * One request's pass through the cache interceptor, as its network callback (MultiTypeDelegate
 * kind 2) reads it: the interceptor [E], the request [A] and the callback [B] of the next step.
 */
class b_2(@JvmField val E: CacheRepository, @JvmField val A: InterceptorRequest, @JvmField val B: m3.b_2)

/**
 * A cache step for [request] run on the interceptor's executor; [kind] 1, the only one used, takes
 * back the request's optimistic updates after the network failed.
 */
class c_2(private val repository: CacheRepository, private val request: InterceptorRequest, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            1 -> repository.rollback(request)
        }
    }
}
