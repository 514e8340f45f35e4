/*
 * Handles clicks on the notification settings screen, and the action number given at construction
 * picks the behavior. Action 0 goes back. Action 1 either applies the notification setting
 * directly or first requests the POST_NOTIFICATIONS permission. Any other value opens the time
 * zone list with the view model's current search query. The listener keeps no state of its own and
 * reads everything from the fragment at click time.
 */
package app.settings.ui

import android.view.View
import callbacks.EmptyCallbacks
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.bumptech.glide.e_2
import compat.NotificationManagerCompat
import permissions.PermissionsManager

class NotificationsClickListener(
    @JvmField val fragment: NotificationsSettingsFragment,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = fragment
        when (action) {
            0 -> {
                e_2.A(fragment).navigateUp()
                return
            }
            1 -> {
                val context = fragment.requireContext()
                val notificationManager = NotificationManagerCompat(context)
                if (!PermissionsManager.isNotificationsEnabled(notificationManager)) {
                    // Notifications are off: ask for the runtime permission first
                    val permissionsManager = fragment.permissionsManager
                    val callback = NotificationsSettingsLambda(fragment, 2)
                    val secondCallback = NotificationsSettingsLambda(fragment, 3)
                    permissionsManager.requestPermission(
                        fragment,
                        "android.permission.POST_NOTIFICATIONS",
                        callback,
                        EmptyCallbacks.NONE,
                        secondCallback
                    )
                } else {
                    // Notifications are already enabled, so the permission request is skipped and
                    // the setting is applied directly.
                    fragment.enableNotifications()
                }
                return
            }
            else -> {
                val model = fragment.viewModel
                val value = model.searchQueryState.value
                // The query is read at click time, so the time zone list opens with whatever was
                // entered last.
                model.navigate(ActionNotificationsToTimezoneList(value))
                return
            }
        }
    }
}
