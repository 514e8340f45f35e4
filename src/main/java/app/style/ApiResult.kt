package app.style

/**
 * The outcome of one server call before the repository maps it: [Success] with the response
 * body, [HttpError] when the server answered with an error status, [NetworkError] when no answer
 * came.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>()

    class HttpError(val code: Int?) : ApiResult<Nothing>()

    class NetworkError(val code: Int? = null) : ApiResult<Nothing>()
}
