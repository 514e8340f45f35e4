package app.network

import app.result.ChatResultState
import coroutines.CoroutineUtils
import retrofit2.Response

/**
 * [CoroutineUtils.safeApiCall] for a call whose response type is known: runs the server call and
 * gives [ChatResultState.ChatLoaded] with the body on success, [ChatResultState.ChatError] with
 * the status message and code, or with the exception's message, otherwise.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ChatResultState<T> =
    CoroutineUtils.safeApiCall(call) as ChatResultState<T>
