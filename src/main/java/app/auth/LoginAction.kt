package app.auth

import app.result.ChatResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A password login as a flow ([kind] 0, the only one used): emits the login's result, then ends. */
class LoginAction(
    private val repository: AuthRepository,
    private val email: String,
    private val password: String,
    @Suppress("unused") private val kind: Int,
) {
    val flow: Flow<ChatResultState<*>> get() = flow { emit(repository.login(email, password)) }
}
