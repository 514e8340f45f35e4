/*
 * Sets the shared headerBlock flag to true once any ChatError arrives; no state ever clears it
 * here, so it stays set.
 */
package app.settings.ui

import kotlin.jvm.internal.Ref
import app.result.ChatResultState.ChatError
import app.result.ChatResultState

class ErrorFlagCollector(val headerBlock: Ref.BooleanRef) : suspend (ChatResultState<*>) -> Unit {
    override suspend fun invoke(state: ChatResultState<*>) {
        if (state is ChatError)
            headerBlock.element = true
    }
}
