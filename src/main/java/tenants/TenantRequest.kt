package tenants

import app.auth.AuthRepository
import app.result.ChatResultState.ChatLoaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The signed-in user's organizations, read from the session as a flow of results: [kind] 0 gives
 * the other organizations (tenants) the user reaches, 1 the user's own account details.
 */
class TenantRequest(private val repository: AuthRepository, private val kind: Int) {
    val flow: Flow<Any?>
        get() = flow {
            val user = repository.user.value
            emit(if (kind == 0) ChatLoaded(user.tenants.orEmpty()) else ChatLoaded(user))
        }
}
