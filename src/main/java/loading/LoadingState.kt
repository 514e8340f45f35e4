package loading

/** A screen's content is being loaded. */
object LoadingState
