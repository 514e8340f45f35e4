package resource

import app.result.ChatResultState
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.HttpException
import retrofit2.Response

/**
 * One request to the server and the mapping of its answer, written by a subclass as plain
 * methods (the page mappers are Java): [fetch] or [fetchRemote] starts the call and [transform] or
 * [mapRemote] turns the answer into the model. [request] runs it and gives the result as a
 * [ChatResultState]: the mapped model when the call succeeded, else an error carrying [empty] /
 * [mapCached] (nothing is cached here, so that is the fallback model) and the server's message.
 */
abstract class AuthResult {
    /** Starts the call; a suspend call of the API, so it may return COROUTINE_SUSPENDED. */
    open fun fetch(continuation: Continuation<Any?>): Any? = fetchRemote(continuation)

    /** [fetch] under the name the calendar mapper writes. */
    open fun fetchRemote(continuation: Continuation<Any?>): Any? = null

    /** Maps the server's answer (the body of a Response) to the model. */
    open fun transform(o: Any?): Any? = mapRemote(o)

    open fun mapRemote(remote: Any?): Any? = remote

    /** The model given when the call failed. */
    open fun empty(obj: Any?): Any? = mapCached(null)

    open fun mapCached(cache: Any?): Any? = null

    /** Whether the answer may be kept; no mapper here keeps one. */
    open fun isCacheable(): Boolean = false

    /** Whether a kept answer must be fetched again; nothing is kept, so every request fetches. */
    open fun shouldRefresh(): Boolean = false

    /** Runs the call and maps its answer. */
    suspend fun request(): ChatResultState<Any?> = try {
        val answer = suspendCoroutineUninterceptedOrReturn<Any?> { fetch(it) }
        if (answer is Response<*>) {
            if (answer.isSuccessful) {
                ChatResultState.ChatLoaded(transform(answer.body()))
            } else {
                ChatResultState.ChatError(empty(null), answer.message(), answer.code())
            }
        } else {
            ChatResultState.ChatLoaded(transform(answer))
        }
    } catch (e: HttpException) {
        ChatResultState.ChatError(empty(null), e.message(), e.code())
    } catch (e: IOException) {
        ChatResultState.ChatError(empty(null), e.message)
    }
}
