package app.result

/** A stage of a loading process; [Idle] is the one before anything has started. */
interface LoadingState
