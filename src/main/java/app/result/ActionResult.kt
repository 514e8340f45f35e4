package app.result

/**
 * The outcome of an action such as finding or creating a chat thread: [LoadingResult] while it
 * runs, then [SuccessResult] with what it produced or [FailureResult] with an error code.
 */
interface ActionResult<out T>

/** The action is still running. */
object LoadingResult : ActionResult<Nothing>
