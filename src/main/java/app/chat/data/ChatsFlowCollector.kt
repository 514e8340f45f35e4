/*
 * Runs the token-based list call under safeCall and emits its wrapped result, as one value, into
 * the given collector.
 */
package app.chat.data

import app.core.helpers.safeCall
import kotlinx.coroutines.flow.FlowCollector

class ChatsFlowCollector(
    private val repository: ChatRepository,
    private val token: String
) {

    suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
        val result = safeCall { ChatListFetchCoroutine(repository, token)() }
        flowCollector.emit(result)
    }
}
