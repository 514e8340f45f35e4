package app.coroutines.state

import kotlin.coroutines.Continuation

/**
 * The chat's first step whose suspending call [FirstStepContinuation] resumes: [execute] takes the
 * value and the continuation to go on with, and gives its result or the suspension marker.
 */
interface FlowScope {
    fun execute(value: Any?, continuation: Continuation<Any?>): Any?
}
