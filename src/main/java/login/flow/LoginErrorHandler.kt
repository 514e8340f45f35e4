package login.flow

import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Ends a failed login: the error's message (or the generic login error) goes to [viewModel]. */
class LoginErrorHandler(
    private val viewModel: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) =
        viewModel.showError(error.message ?: viewModel.getString(R.string.login_error))
}

/** The password-reset result: a sent request returns to sign-in with a note, a failure shows its error. */
class ResetCoroutine(
    private val viewModel: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        if (result is app.result.ChatResultState.ChatError<*>) {
            viewModel.showError(result.message ?: viewModel.getString(R.string.login_error))
        } else {
            viewModel.showEmailRegBottomSheet.k(false)
            viewModel.showMessage(R.string.password_reset_sent)
        }
    }
}
