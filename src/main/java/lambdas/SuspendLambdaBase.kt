package lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the hand-kept suspend lambdas, doing what Kotlin's own base of suspend lambdas does
 * (Kotlin code can't extend that one): [create] copies the lambda for one run with its argument,
 * [invokeSuspend] runs its body from the state it is in, and when the body had suspended, each
 * resume runs it again with the result until it finishes, then hands its outcome to [completion].
 * A resume with an exception hands that on instead. [arity] is the lambda's argument count
 * (the continuation included).
 */
abstract class SuspendLambdaBase(
    @Suppress("unused") val arity: Int,
    val completion: Continuation<Any?>?,
) : Continuation<Any?> {
    abstract fun invokeSuspend(result: Any?): Any?

    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = if (result.isFailure) {
            result
        } else {
            try {
                val value = invokeSuspend(result.getOrNull())
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        completion!!.resumeWith(outcome)
    }
}
