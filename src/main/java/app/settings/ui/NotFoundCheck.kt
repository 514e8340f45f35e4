/*
 * Sets headerBlock to whether the state is a 404 ChatError and returns the opposite: a 404 sets
 * true and returns false, and anything else sets false and returns true.
 */
package app.settings.ui

import kotlin.jvm.internal.Ref
import app.result.ChatResultState.ChatError
import app.result.ChatResultState

class NotFoundCheck(val headerBlock: Ref.BooleanRef) : suspend (ChatResultState<*>) -> Boolean {
    override suspend fun invoke(state: ChatResultState<*>): Boolean {
        return !(state is ChatError && state.code == 404).also { headerBlock.element = it }
    }
}
