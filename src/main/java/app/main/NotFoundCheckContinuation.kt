/*
 * Stores whether the result is a ChatError with code 404 in the shared flag, and returns the
 * opposite.
 */
package app.main

import app.result.ChatResultState.ChatError
import app.result.AnyResultState as ChatResultState

class NotFoundCheckContinuation(private val notFound: kotlin.jvm.internal.Ref.BooleanRef)
{
    suspend fun invoke(result: ChatResultState): Boolean
    {
        // Non-error states give false, because the safe cast yields null.
        val isNotFound = (result as? ChatError)?.code == 404
        notFound.element = isNotFound
        return isNotFound.not()
    }
}
