package app.settings.ui

import app.result.ChatResultState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Marks that a course's notification setting was saved ([updated]) when its update succeeds. */
class UpdateResultCollector(
    private val updated: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ChatResultState.ChatLoaded<*>) updated.element = true
    }
}
