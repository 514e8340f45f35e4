package app.auth

import kotlinx.coroutines.flow.FlowCollector

/** The password-reset request for [email] as a flow body: emits the request's wrapped result. */
class ResetPasswordFlowContinuation(
    private val repository: AuthRepository,
    private val email: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        resetPasswordFlowContinuation(repository, email, collector)
}
