package app.behavior

import a7.AppDispatchers
import app.chat.data.models.ChatThread
import app.result.ChatResultState
import app.result.ResultWrapper
import app.support.core.CreateChatThreadUseCase
import app.support.core.SendMessageUseCase
import com.branelor.chat.provider.domain.models.Association
import domain.StudentNote
import kotlinx.coroutines.withContext
import models.AssociationType
import repository.SendMessageError
import repository.SendMessageResult
import repository.SendMessageSuccess
import rooms.RoomsInfoRepository
import threads.CreateThreadResult
import usecase.SendNoteAsMessageUseCase
import app.chat.results.SendMessageResult as ChatSendResult

/**
 * Sends a reply to a teacher's note as a chat message: into the class thread the student's family
 * has with that teacher (found, else made), tied to the note (a BEHAVIOR association), so the thread
 * shows which note it answers.
 */
class SendNoteAsMessageUseCaseImpl(
    private val roomsInfoRepository: RoomsInfoRepository,
    private val findChatThreadUseCase: ResultWrapper,
    private val createChatThreadUseCase: CreateChatThreadUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val dispatchers: AppDispatchers,
) : SendNoteAsMessageUseCase {

    override suspend fun sendMessage(
        note: StudentNote,
        classId: String,
        messageText: String,
        studentName: String,
    ): SendMessageResult = withContext(dispatchers.io) {
        val teacher = listOf(note.studentNoteId)
        val thread: ChatThread = when (val found = findChatThreadUseCase(classId, roomsInfoRepository.selectedRoom.value.id, teacher)) {
            is ChatResultState.ChatLoaded -> found.data!!
            // No thread with the teacher yet (404): one is made in the class.
            else -> if (found.code != 404) return@withContext SendMessageError(found.message) else
                when (val created = createChatThreadUseCase.execute(classId, teacher)) {
                    is CreateThreadResult.Success -> created.thread
                    is CreateThreadResult.Error -> return@withContext SendMessageError("thread not created (${created.code})")
                }
        }
        // The note's id and text (see StudentNote), which the thread's note card shows.
        val association = Association(note.studentNoteComment, AssociationType.BEHAVIOR, note.studentNoteDate)
        when (val sent = sendMessageUseCase(classId, thread.id, messageText, emptyList(), true, association)) {
            is ChatSendResult.Success -> SendMessageSuccess(thread)
            is ChatSendResult.Error -> SendMessageError("not sent (${sent.code})")
        }
    }
}
