package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

/** Keeps the notification settings' e-mail state in step with the user's preferences ([NotificationsCollector]). */
class NotificationsSettingsBlock(
    private val model: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NotificationsCollector(model).invoke(scope)
    }
}
