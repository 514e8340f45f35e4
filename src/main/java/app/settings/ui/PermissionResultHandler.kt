/*
 * Handles results that come back to the notification settings fragment, and the action number
 * chooses how each result is read. Action 0 treats the result as the granted flag of a permission
 * request. Any other action ignores the result and checks again whether notifications are enabled
 * for the app. In both cases a positive answer refreshes the group count text and then turns
 * notifications on.
 */
package app.settings.ui

import androidx.activity.result.ActivityResultCallback
import com.branelor.arviola.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import compat.NotificationManagerCompat
import settingsbinding.FragmentNotificationsSettingsBinding as NotificationsSettingsBinding
import permissions.PermissionsManager
import utils.Utils

class PermissionResultHandler(
    @JvmField val fragment: NotificationsSettingsFragment,
    @JvmField val action: Int
) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        val fragment = fragment
        when (action) {
            0 -> {
                val isGranted = result as Boolean
                if (isGranted) {
                    // The count is passed twice: once to pick the plural form and once as the
                    // number shown in the text.
                    val selected = fragment.viewModel.selectedGroups.d() as List<*>?
                    val count = Utils.orZero(selected?.size)
                    (fragment.binding as NotificationsSettingsBinding).groupsCountText.text =
                        fragment.resources.getQuantityString(R.plurals.group_count, count, count)
                    fragment.enableNotifications()
                }
                return
            }
            else -> {
                val applicationContext = fragment.requireActivity().applicationContext
                val notificationManager = NotificationManagerCompat(applicationContext)
                if (PermissionsManager.isNotificationsEnabled(notificationManager)) {
                    val selected = fragment.viewModel.selectedGroups.d() as List<*>?
                    val count = Utils.orZero(selected?.size)
                    (fragment.binding as NotificationsSettingsBinding).groupsCountText.text =
                        fragment.resources.getQuantityString(R.plurals.group_count, count, count)
                    fragment.enableNotifications()
                }
                return
            }
        }
    }
}
