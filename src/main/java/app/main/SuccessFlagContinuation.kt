/*
 * Sets the shared flag to true when the result is a ChatError; loading and other states leave the
 * flag untouched.
 */
package app.main

import app.result.ChatResultState.ChatError
import app.result.AnyResultState as ChatResultState

class SuccessFlagContinuation(private val success: kotlin.jvm.internal.Ref.BooleanRef)
{
    suspend fun invoke(result: ChatResultState)
    {
        Unit.apply {
            if (result is ChatError)
                result.data.apply {
                    success.element = true
                }
        }
    }
}
