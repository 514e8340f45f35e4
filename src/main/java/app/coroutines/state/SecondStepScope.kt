package app.coroutines.state

import kotlin.coroutines.Continuation

/**
 * The chat's second step (on a thread's messages) whose suspending call [SecondStepContinuation]
 * resumes: [execute] takes the value and the continuation to go on with, and gives its result or
 * the suspension marker.
 */
interface SecondStepScope {
    fun execute(value: Any?, continuation: Continuation<Any?>): Any?
}
