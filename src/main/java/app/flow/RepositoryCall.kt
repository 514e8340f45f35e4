package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** A collector of a repository's results, as the shell's and the chat's continuations resume its `emit`. */
interface RepositoryCall : FlowCollector<Any?> {
    /** [emit] under the name the chat's FlowStateContinuation resumes it by. */
    suspend fun execute(value: Any?) = emit(value)
}
