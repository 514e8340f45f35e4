package viewassignment

import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import kotlinx.coroutines.CoroutineScope
import threads.CreateThreadResult
import kotlin.coroutines.Continuation

/**
 * Asks the assignment's teacher a question: opens a chat thread in the selected class with the
 * teacher, subscribes the view model to it (so replies arrive live), then sends [message] in it.
 * [sending] is true while this runs. The continuation argument is unused (always null).
 */
class SendMessageTask(
    private val model: SubmitAssignmentViewModel,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._sending.value = true
        try {
            val selected = model.classesRepository.selectedClass.value.data
            val teacher = model.assignmentState.value.teacher
            val result = model.createChatThreadUseCase.execute(selected.id, listOf(teacher.userId.ifEmpty { teacher.id }))
            if (result !is CreateThreadResult.Success) return
            SubmitAssignmentViewModel.sendMessageToThread(model, result.thread.id)
            model.sendMessageUseCase(selected.id, result.thread.id, message, emptyList())
        } finally {
            model._sending.value = false
        }
    }
}
