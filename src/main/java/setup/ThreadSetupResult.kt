package setup

import app.chat.data.ChatRepository
import flows.FlowHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The details of the thread open in [repository] (the one whose socket it listens to), read from
 * the server once: its members with it ([kind] 1, the only kind the code asks for). Nothing is
 * emitted while no thread is open.
 */
class ThreadSetupResult(private val kind: Int, private val repository: ChatRepository) : FlowHolder {
    override val flow: Flow<Any?> = flow {
        val threadId = repository.webSocketsByThreadId.keys.firstOrNull() ?: return@flow
        if (kind == 1) emit(repository.fetchChatThread(threadId, emptyList()))
    }
}
