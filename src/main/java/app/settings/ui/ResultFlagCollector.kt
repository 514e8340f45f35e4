/*
 * Sets the shared headerBlock flag to true when a ChatError is collected; loaded or other states
 * leave it untouched.
 */
package app.settings.ui

import kotlin.jvm.internal.Ref
import app.result.ChatResultState.ChatError
import app.result.ChatResultState

class ResultFlagCollector(val headerBlock: Ref.BooleanRef) : suspend (ChatResultState<*>) -> Unit {
    override suspend fun invoke(state: ChatResultState<*>) {
        if (state is ChatError)
            headerBlock.element = true
    }
}
