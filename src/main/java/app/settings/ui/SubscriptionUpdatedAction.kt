package app.settings.ui

import kotlin.jvm.internal.Ref

/** Marks that a subscription update answered ([changed]), whatever it answered, so the schools are read again. */
class SubscriptionUpdatedAction(
    private val changed: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        changed.element = true
    }
}
