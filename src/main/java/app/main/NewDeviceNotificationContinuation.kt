/*
 * Registers the given device for notifications when a ChatLoaded state arrives, unless the
 * "new_notification_device" preference is stored as false; other states do nothing.
 */
package app.main

import com.branelor.app.main.activity.MainActivityViewModel
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import device.DeviceInfo

class NewDeviceNotificationContinuation(private val model: MainActivityViewModel, private val device: DeviceInfo)
{
    suspend fun invoke(state: ChatResultState)
    {
        when (state)
        {
            is ChatLoaded ->
            {
                // A missing preference reads as true, so the device is registered until the
                // preference is saved as false.
                val newDevice = model.sharedPreferencesManager.preferences.getBoolean("new_notification_device", true)
                if (newDevice)
                {
                    model.registerNotificationDevice(device)
                }
            }

            else ->
            {
            }
        }
    }
}
