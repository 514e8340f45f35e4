package app.settings.ui

import com.branelor.media.settings.ui.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Follows the user's time zone as the app holds it (read with the signed-in user, so it is known as the
 * notification settings open) and reads the notification preferences: the time-zone row shows the zone at
 * once (the view model's searchQuery, which the time zone list opens with), and each time the user sets
 * another one, the notification settings of the subscribed groups are sent again with its offset
 * ([NotificationsViewModel.syncTimeZone]).
 */
class NotificationsLoadBlock(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = viewModel.authRepository.selectedTimeZone.value
        scope.launch {
            viewModel.authRepository.selectedTimeZone.collect { NotificationsTitleLambda(viewModel, null).invoke(it, null) }
        }
        viewModel.authRepository.loadNotificationSettings()
        viewModel.authRepository.selectedTimeZone.dropWhile { it == current }.filter { it.isNotEmpty() }
            .collectLatest { viewModel.syncTimeZone(it) }
    }
}
