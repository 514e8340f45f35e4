/*
 * Combines the view model's groups state and selected groups state and passes the latest pair of
 * Booleans to an EmailStatusLambda. Nothing runs until both flows have emitted, and collect()
 * suspends the caller for as long as the combined flow keeps collecting.
 */
package app.settings.ui

import com.branelor.media.settings.ui.NotificationsSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

suspend fun CoroutineScope.notificationsSettingsCombiner(fragment: NotificationsSettingsFragment) {
    combine(
        fragment.viewModel.groupsState,
        fragment.viewModel.selectedGroupsState,
        EmailStatusLambda(fragment, null) as suspend (Boolean, Boolean) -> Unit
    ).collect()
}
