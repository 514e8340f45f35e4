/*
 * Reads a thread's participants from the local DAO rather than the network, emitting Loading with
 * an empty list first and then the participants mapped to domain objects.
 */
package app.chat.data

import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import app.result.ChatResultState.Loading
import kotlinx.coroutines.flow.FlowCollector

class LoadParticipantsFlow(
    private val repository: ChatRepository,
    private val chatThreadId: String?,
) {
    suspend operator fun invoke(flow: FlowCollector<ChatResultState>) {
        flow.emit(Loading(emptyList<Any>()))
        val mapper = repository.mapper
        // chatThreadId may be null and is passed to the DAO as it is.
        val chatParticipants =
            repository.messagesThreadDao.participantsByThreadId(chatThreadId)
        flow.emit(ChatLoaded(chatParticipants.participants.map { mapper.toParticipant(it) }))
    }
}
