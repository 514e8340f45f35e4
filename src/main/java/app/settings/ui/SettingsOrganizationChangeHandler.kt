package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel

/** When the organization changes, reads its schools and its notification groups again. */
class SettingsOrganizationChangeHandler(
    private val viewModel: SettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(organization: Any?) {
        viewModel.organizationRepository.loadSchools()
        viewModel.notificationsRepository.fetchNotificationGroups()
    }
}
