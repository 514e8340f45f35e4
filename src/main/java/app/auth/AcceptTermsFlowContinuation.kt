package app.auth

import app.result.ChatResultState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The body of the terms screen's accept flow: accepts the terms for the signed-in user and emits
 * the server's answer.
 */
class AcceptTermsFlowContinuation(
    private val authRepository: AuthRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<ChatResultState<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ChatResultState<Any?>>) {
        collector.emit(authRepository.acceptTerms())
    }
}
