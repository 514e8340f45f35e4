/*
 * Suspends while the given list is passed to l on the settings view model's notifications
 * repository groups.
 */
package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.flow.l

suspend fun settingsGroupsUpdate(notifications: List<Any>, actions: SettingsViewModel) {
    actions.notificationsRepository.groups.l(notifications)
}
