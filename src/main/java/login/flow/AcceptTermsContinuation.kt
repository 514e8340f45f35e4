package login.flow

import app.result.ChatResultState
import com.branelor.auth.login.ui.TermsOfUseViewModel
import kotlin.coroutines.Continuation

/**
 * What the terms screen does with the answer to its accept: once the server has the acceptance, the
 * screen's [TermsOfUseViewModel.accepted] turns true (which releases its back handling).
 */
class AcceptTermsContinuation(
    private val viewModel: TermsOfUseViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ChatResultState<Any?>) -> Unit {
    override suspend fun invoke(result: ChatResultState<Any?>) {
        viewModel.accepted.value = result is ChatResultState.ChatLoaded
    }
}
