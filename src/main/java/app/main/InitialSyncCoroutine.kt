/*
 * Suspending wrapper that passes the device info to subscribeToNotificationChannels.
 */
package app.main

import device.DeviceInfo
import com.branelor.app.main.activity.MainActivityViewModel

internal suspend fun MainActivityViewModel.initialSyncCoroutine(item: DeviceInfo) {
    subscribeToNotificationChannels(item)
}
