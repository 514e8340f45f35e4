/*
 * Registers this device for a given user by sending the device id and device type.
 */
package app.auth

import com.branelor.auth.provider.repository.models.RecordDeviceBody

import ws.o0_2

/**
 * userId comes from the caller, not from self.userId.
 */
internal suspend fun recordDeviceContinuation(
    self: AuthRepository,
    userId: String,
): o0_2<kotlin.Any> = self.api.recordDevice(
    userId, RecordDeviceBody(
        deviceToken = self.deviceId(),
        deviceType = self.deviceType,
    )
)
