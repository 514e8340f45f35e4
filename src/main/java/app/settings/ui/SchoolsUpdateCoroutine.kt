/*
 * Suspends while the given list is passed to l on the organization repository's schools.
 */
package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.flow.l

suspend fun schoolsUpdate(notifications: List<Any>, actions: SettingsViewModel) {
    actions.organizationRepository.schools.l(notifications)
}
