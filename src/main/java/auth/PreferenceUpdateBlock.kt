package auth

import app.auth.AuthRepository
import app.result.ChatResultState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the flow that turns one e-mail notification switch on or off: sends the new
 * [enabled] state of [channel] for [service] and emits the server's answer (the saved preference,
 * or the error), which the screen's collector keeps or undoes.
 */
class PreferenceUpdateBlock(
    private val authRepository: AuthRepository,
    private val service: String,
    private val channel: String,
    private val enabled: Boolean,
) : suspend (FlowCollector<ChatResultState<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ChatResultState<*>>) {
        collector.emit(authRepository.updateNotificationPreferences(service, channel, enabled))
    }
}
