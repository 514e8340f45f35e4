/*
 * Sets the shared flag to true when the result is a ChatError; any other state leaves it
 * unchanged.
 */
package app.main

import app.result.ChatResultState.ChatError
import app.result.AnyResultState as ChatResultState

class CompletionFlagContinuation(private val success: kotlin.jvm.internal.Ref.BooleanRef)
{
    suspend fun invoke(result: ChatResultState)
    {
        Unit.apply {
            if (result is ChatError)
                result.data.apply {
                    // The flag is only ever set to true here, never cleared.
                    success.element = true
                }
        }
    }
}
