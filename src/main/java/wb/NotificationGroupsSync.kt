package wb

import app.result.ChatResultState
import com.branelor.media.settings.provider.api.models.NotificationGroupDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Brings the stored notification groups up to date with the server once per collection of
 * [flow], which emits the outcome. The screens collect it when they open.
 */
class NotificationGroupsSync(private val store: SettingsStore) {
    val flow: Flow<ChatResultState<List<NotificationGroupDTO>>> = flow { emit(store.fetchNotificationGroups()) }
}
