/*
 * Suspends while the given list is passed to l on the notifications view model's repository
 * groups.
 */
package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import kotlinx.coroutines.flow.l

suspend fun notificationGroupsUpdate(notifications: List<Any>, actions: NotificationsViewModel) {
    actions.notificationsRepository.groups.l(notifications)
}
