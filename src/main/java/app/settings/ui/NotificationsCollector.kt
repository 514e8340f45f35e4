/*
 * Collects the auth repository's state with collectLatest and hands each value to
 * PreferencesStateCollector; a newer value cancels any handling of the previous one that is still
 * suspended.
 */
package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class NotificationsCollector(val model: NotificationsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.authRepository.state.collectLatest(PreferencesStateCollector(model))
    }
}
