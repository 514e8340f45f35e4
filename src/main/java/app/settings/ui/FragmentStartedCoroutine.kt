/*
 * Runs notificationsSettingsCombiner each time the fragment reaches STARTED, cancels it when the
 * fragment stops, and suspends until the lifecycle is destroyed.
 */
package app.settings.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.media.settings.ui.NotificationsSettingsFragment

suspend fun fragmentStarted(fragment: NotificationsSettingsFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { notificationsSettingsCombiner(fragment) }
}
