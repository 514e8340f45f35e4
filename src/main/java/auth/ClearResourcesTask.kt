package auth

import app.auth.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the account's data from the settings ("my profile", job 29.6): ends the session (the
 * tokens go, the device record is removed on the server) and forgets the user and the session's
 * state.
 */
class ClearResourcesTask(
    private val authRepository: AuthRepository,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        authRepository.logout()
        authRepository.clearSession(scope)
    }
}
