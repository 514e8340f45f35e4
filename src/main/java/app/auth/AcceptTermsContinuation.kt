/*
 * Sends the terms acceptance for the repository's current user id and returns the raw wrapped
 * response.
 */
package app.auth

import ws.o0_2

internal suspend fun acceptTermsContinuation(self: AuthRepository): o0_2<kotlin.Any> = self.api.acceptTermsOfUse(self.userId.value)
