package continuation

/** Kotlin's Continuation, as the hand-kept coroutine bodies pass it around untyped. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>
