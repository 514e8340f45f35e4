package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import model.Course

/** Takes each new list of stored notification groups into the notification settings' group list and its subscribed groups. */
class StoredGroupsHandler(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (List<Any?>) -> Unit {
    override suspend fun invoke(groups: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        notificationGroupsUpdate(groups as List<Any>, viewModel)
        viewModel.selectedGroups.i(viewModel.mapper.mapList(groups).filterIsInstance<Course>().filter { it.isChecked })
    }
}
