/*
 * Handles each result of an announcements email preference update. A loaded result is stored in
 * the auth repository, while an error puts the email toggle back to what the stored preferences
 * say.
 */
package app.settings.ui

import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO
import com.branelor.media.settings.ui.AnnouncementsNotificationsViewModel
import preference.NotificationPreference
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.ChatResultState
import utils.ChatUtils

class PreferenceUpdateCollector(val model: AnnouncementsNotificationsViewModel) : suspend (ChatResultState<*>) -> Unit {
    override suspend fun invoke(state: ChatResultState<*>) {
        if (state is ChatLoaded) {
            // A null DTO, or a null service or channel, is stored as an empty string; enabled goes
            // through ChatUtils.isTrue.
            val dto = state.data as NotificationPreferenceResponseDTO?
            model.authRepository.savePreference(
                NotificationPreference(
                    service = dto?.service ?: "",
                    channel = dto?.channel ?: "",
                    enabled = ChatUtils.isTrue(dto?.enabled)
                )
            )
        }
        if (state is ChatError) {
            state.data as NotificationPreferenceResponseDTO?
            val preferences = model.authRepository.state.value as Iterable<NotificationPreference>
            // True only if a stored entry is rooms-announcements on email with enabled exactly
            // true, so a list holding only an enabled rooms-chat/email entry yields false.
            model.mutableEmailEnabled.value = preferences.any {
                it.service == "rooms-announcements" && it.channel == "email" && it.enabled == true
            }
        }
        if (state !is ChatError && state !is ChatLoaded) {
            state.data as NotificationPreferenceResponseDTO?
        }
    }
}
