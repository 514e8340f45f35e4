package auth

import app.auth.AuthRepository
import app.auth.deleteDeviceTokenContinuation
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the account's data from the settings ("my profile"): removes the device record
 * on the server first, while the session still signs the request, then ends the session (the
 * tokens go) and forgets the user and the session's state.
 */
class ClearResourcesTask(
    private val authRepository: AuthRepository,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { deleteDeviceTokenContinuation(authRepository) }
        authRepository.logout()
        authRepository.clearSession(scope)
    }
}
