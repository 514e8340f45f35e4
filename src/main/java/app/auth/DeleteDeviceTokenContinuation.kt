/*
 * Asks the api to delete the current device's token for the current user.
 */
package app.auth

import ws.o0_2

internal suspend fun deleteDeviceTokenContinuation(self: AuthRepository): o0_2<kotlin.Any> = self.api.deleteDeviceToken(
    self.userId.value,
    self.deviceId(),
)
