/*
 * Collects the fragment view model's notifications state with collectLatest, so a new value
 * cancels any unfinished handling of the previous one; each value goes to a
 * NotificationsVisibilityLambda bound to the fragment.
 */
package app.settings.ui

import com.branelor.media.settings.ui.NotificationsSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.notificationsSettingsCollector(fragment: NotificationsSettingsFragment) {
    fragment.viewModel.notificationsState.collectLatest(
        NotificationsVisibilityLambda(fragment, null) as suspend (app.result.ChatResultState<Boolean>) -> Unit
    )
}
