package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel

/** When the organization changes, reads its notification groups from the server into the stored list. */
class OrganizationChangeHandler(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(organization: Any?) {
        viewModel.notificationsRepository.fetchNotificationGroups()
    }
}
