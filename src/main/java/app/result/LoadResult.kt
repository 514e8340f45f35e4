package app.result

/** The outcome of a network call: [SuccessResult] with the response, or [ErrorResult] with an error code. */
interface LoadResult<out T>

/** A finished call or action and what it gave back. */
class SuccessResult<out T>(val data: T) : LoadResult<T>, ActionResult<T>
