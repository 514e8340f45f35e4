package login.flow

import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel

import app.result.ChatResultState.ChatError as Failure
import app.result.ChatResultState as Resource
import app.result.ChatResultState.ChatLoaded as Success

/**
 * Handles a login result: a success continues with [tag],
 * a failure logs the session out and raises the error message.
 */
internal class LoginResultHandler(
    private val viewModel: LoginViewModel,
    private val tag: String
) : suspend (Resource<*>) -> Unit {
    /** The shrunk code's form, with the unused continuation. */
    constructor(viewModel: LoginViewModel, tag: String, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(viewModel, tag)

    override suspend fun invoke(value: Resource<*>) {
        if (value is Success<*>) {
            viewModel.onLoginSuccess(tag)
        }
        if (value is Failure<*>) {
            // The session is logged out before throwing, so no failed login stays logged in.
            viewModel.sessionManager.setLoggedIn(false)
            val errorMessage = viewModel.getString(R.string.login_error)
            // A failure always throws. A null message, or one equal to the generic text, ends in
            // the generic login error.
            if (value.message != errorMessage) {
                throw IllegalStateException(value.message ?: viewModel.getString(R.string.login_error))
            }
            throw IllegalStateException(viewModel.getString(R.string.login_error))
        }
    }
}
