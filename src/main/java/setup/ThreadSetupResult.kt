package setup

import app.chat.data.ChatRepository
import flows.FlowHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The recipients a new thread of the selected class can have ([kind] 1, the only kind the code
 * asks for), read from the server once: the class as a thread of its members
 * (`ChatRepository.fetchThreadDetails` with the class id in place of a thread's).
 */
class ThreadSetupResult(private val kind: Int, private val repository: ChatRepository) : FlowHolder {
    override val flow: Flow<Any?> = flow {
        val classId = repository.classesRepository.selectedClass.value.data.id
        if (kind == 1) emit(repository.fetchThreadDetails(classId, repository.currentUserId, emptyList()))
    }
}
