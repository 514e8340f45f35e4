package com.branelor.media.settings.ui

/**
 * Checks again whether this device lets the app show notifications, when the user is back from
 * the permission request or the system settings, and shows push notifications as on or off
 * accordingly. [areNotificationsEnabled] is the device's answer; the screen, which has the
 * context to ask, gives it.
 */
class DeviceRegistrationManager(private val viewModel: NotificationsViewModel) {
    var areNotificationsEnabled: () -> Boolean = { false }

    fun checkDeviceNotificationPermission() {
        viewModel.pushEnabledMutable.value = areNotificationsEnabled()
    }
}
