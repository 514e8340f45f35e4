/*
 * Runs one of four notification-settings actions for a NotificationsSettingsFragment, chosen by an
 * index fixed at construction, so one class can serve as several callbacks. Index 0 shows a
 * configuration instruction dialog, index 1 sets the group count label or a not-enabled label, and
 * index 2 and every other index show the same permission dialog. Those last two differ only in the
 * mode passed to OpenNotificationSettingsLambda. Each branch casts the untyped argument to the
 * type it expects, so a callback wired to the wrong value type throws ClassCastException.
 */
package app.settings.ui

import android.content.Context
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.common.base.DocumentUtils
import com.branelor.arviola.R
import com.branelor.core_ui.InstructionDialog
import com.branelor.core_ui.PermissionDialog
import com.branelor.media.settings.ui.NotificationsSettingsFragment

class NotificationsSettingsLambda(private val fragment: NotificationsSettingsFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val it = p1 as Boolean
                // The dialog is shown only while the "configure_settings_seen" preference is false
                // or missing; because the default is false, a fresh install shows it.
                if (!fragment.viewModel.sharedPreferencesManager.prefs.getBoolean("configure_settings_seen", false)) {
                    val manager: FragmentManager = fragment.parentFragmentManager
                    InstructionDialog.show(
                        manager,
                        fragment.getString(R.string.configure_settings),
                        fragment.getString(R.string.customize_settings_message),
                        androidx.lifecycle.j_2(29, fragment)
                    )
                }
            }
            1 -> {
                val notifications = p1 as List<*>
                val groupsCountText: TextView = fragment.binding.groupsCountText
                val context: Context = fragment.requireContext()
                val notificationManager = NotificationManagerCompat.from(context)
                // The system notification setting takes priority over the list. While
                // notifications are disabled, the label reads not_enabled whatever the list size.
                // Otherwise, the size is passed both as the plural quantity and as the format
                // argument, so 3 groups selects the plural form for 3 and prints 3.
                groupsCountText.text =
                    if (!DocumentUtils.areNotificationsEnabled(notificationManager)) {
                        fragment.resources.getString(R.string.not_enabled)
                    } else {
                        fragment.resources.getQuantityString(R.plurals.group_count, notifications.size, notifications.size)
                    }
            }
            // The string argument is not used here but is passed on to
            // OpenNotificationSettingsLambda together with mode 0.
            2 -> {
                val it = p1 as String
                val manager: FragmentManager = fragment.parentFragmentManager
                val title = fragment.getString(R.string.never_miss_updates_text_title)
                val message = fragment.getString(R.string.receive_important_updates_text)
                val context: Context = fragment.requireContext()
                PermissionDialog.show(
                    manager,
                    title,
                    message,
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.notifications_big_dialog_img
                    ),
                    fragment.getString(R.string.allow_notifications_text),
                    fragment.getString(R.string.not_now),
                    OpenNotificationSettingsLambda(fragment, it, 0)
                )
            }
            else -> {
                // Any index other than 0, 1 or 2 lands here. It builds the same dialog as index 2
                // but passes mode 1 to OpenNotificationSettingsLambda.
                val it = p1 as String
                val manager: FragmentManager = fragment.parentFragmentManager
                val title = fragment.getString(R.string.never_miss_updates_text_title)
                val message = fragment.getString(R.string.receive_important_updates_text)
                val context: Context = fragment.requireContext()
                PermissionDialog.show(
                    manager,
                    title,
                    message,
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.notifications_big_dialog_img
                    ),
                    fragment.getString(R.string.allow_notifications_text),
                    fragment.getString(R.string.not_now),
                    OpenNotificationSettingsLambda(fragment, it, 1)
                )
            }
        }
    }
}
