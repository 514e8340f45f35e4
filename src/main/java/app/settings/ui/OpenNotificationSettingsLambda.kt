/*
 * Click action for enabling notifications. On Android 13 and above it hands the permission string
 * it was built with to the fragment's permission launcher. On older versions it builds an intent
 * for the app's notification settings and launches it through the fragment's settings result
 * launcher. The extras depend on the API level.
 */
package app.settings.ui

import android.content.Intent
import android.os.Build
import com.branelor.media.settings.ui.NotificationsSettingsFragment

class OpenNotificationSettingsLambda(private val actions: NotificationsSettingsFragment,
private val notifications: String, private val applications: Int) : () -> Unit {
    override fun invoke() {
        // Android 13 and above ask for the permission (permissionRequestLauncher); older versions
        // open the app's notification settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher receives the string passed in as notifications.
            actions.permissionRequestLauncher.launch(notifications)
        } else {
            val notificationIntent = Intent().apply {
                // Android O and above
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(
                        android.provider.Settings.EXTRA_APP_PACKAGE,
                        actions.a0().packageName
                    )
                } else {
                    // Settings.ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE only exist
                    // from API 26, so the raw action and extra names are written out here. The uid
                    // is also sent.
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", actions.a0().packageName)
                    putExtra("app_uid", actions.a0().applicationInfo.uid)
                }
            }
            // A result launcher is used rather than startActivity, so the fragment is called back
            // when the settings screen closes.
            actions.settingsResultLauncher.launch(notificationIntent)
        }
    }
}
