package app.remote

import app.result.ChatResultState
import app.style.ApiResult
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Runs the server [call]: [ApiResult.Success] with its body, [ApiResult.HttpError] with the status
 * code when the server answered with an error, [ApiResult.NetworkError] when no answer came.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
    ApiResult.Success(call())
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    ApiResult.HttpError(e.code())
} catch (e: Exception) {
    ApiResult.NetworkError()
}

/** [safeApiCall] as a result state: [ChatResultState.ChatLoaded] with the body, else [ChatResultState.ChatError]. */
suspend fun <T> safeApiRequest(call: suspend () -> T): ChatResultState<T> =
    when (val result = safeApiCall(call)) {
        is ApiResult.Success -> ChatResultState.ChatLoaded(result.data)
        is ApiResult.HttpError -> ChatResultState.ChatError(null, null, result.code)
        is ApiResult.NetworkError -> ChatResultState.ChatError(null, null, result.code)
    }
