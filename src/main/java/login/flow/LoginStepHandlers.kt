package login.flow

import app.result.ChatResultState
import com.branelor.auth.login.ui.LoginViewModel

/**
 * A failed step of the login flow stops it: the result's message becomes the error the flow
 * shows (the generic login error when the server gave none).
 */
private fun failOn(viewModel: LoginViewModel, value: Any?) {
    if (value is ChatResultState.ChatError<*>) {
        throw IllegalStateException(value.message ?: viewModel.getString(com.branelor.arviola.R.string.login_error))
    }
}

/** The user's rooms account in their own organization. */
internal class RoomsHandler(private val viewModel: LoginViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = failOn(viewModel, value)
}

/** The list of other organizations (tenants) the user reaches. */
internal class TenantsHandler(private val viewModel: LoginViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = failOn(viewModel, value)
}

/** The user's rooms account in one tenant. */
internal class TenantRoomsHandler(private val viewModel: LoginViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = failOn(viewModel, value)
}

/** The user's account details. */
internal class TenantDetailsHandler(private val viewModel: LoginViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = failOn(viewModel, value)
}

/** The classes loaded for the user (or each ward). */
internal class LoginDataHandler(private val viewModel: LoginViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = failOn(viewModel, value)
}
