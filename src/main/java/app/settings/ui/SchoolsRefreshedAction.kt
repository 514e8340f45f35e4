package app.settings.ui

import app.result.ChatResultState
import com.branelor.media.settings.ui.NotificationsViewModel
import kotlin.jvm.internal.Ref
import model.Course

/**
 * Handles the schools read again after subscriptions changed: a failure marks the whole save as
 * failed ([hasError]); once they are read, the stored groups are brought up to date with the
 * server, so the list shows what it now holds.
 */
class SchoolsRefreshedAction(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") groupsToAdd: List<Course>,
    @Suppress("UNUSED_PARAMETER") changedGroups: List<Course>,
    private val hasError: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        when (state) {
            is ChatResultState.ChatError<*> -> hasError.element = true
            is ChatResultState.ChatLoaded<*> -> viewModel.notificationsRepository.fetchNotificationGroups()
        }
    }
}
