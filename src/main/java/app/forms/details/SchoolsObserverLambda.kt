package app.forms.details

import com.branelor.media.settings.ui.NotificationsViewModel
import rooms.RoomGroup

/**
 * Observes the school app's schools. [kind] 5: the notification settings take the first school
 * as the one their subscriptions are made for.
 */
class SchoolsObserverLambda(
    @Suppress("UNUSED_PARAMETER") private val kind: Int,
    private val viewModel: NotificationsViewModel,
) : (List<RoomGroup>?) -> Unit {
    override fun invoke(schools: List<RoomGroup>?) {
        schools?.firstOrNull()?.let { viewModel.selectedSchoolId.value = it.id }
    }
}
