package app.main

import c8.ChatError
import c8.ChatResultState

class SuccessFlagContinuation(private val success: kotlin.jvm.internal.Ref.BooleanRef)
{
    suspend fun invoke(result: ChatResultState)
    {
        Unit.apply {
            // Only a ChatError sets the flag; other results leave it as it was.
            if (result is ChatError)
                result.data.apply {
                    success.element = true
                }
        }
    }
}
