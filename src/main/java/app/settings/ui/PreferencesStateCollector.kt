package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import preference.NotificationPreference

/** Shows e-mail notifications as on while any of the user's e-mail preferences is on. */
class PreferencesStateCollector(private val model: NotificationsViewModel) : suspend (List<NotificationPreference>) -> Unit {
    override suspend fun invoke(preferences: List<NotificationPreference>) {
        model.emailEnabledMutable.value = preferences.any { it.channel == "email" && it.enabled }
    }
}
