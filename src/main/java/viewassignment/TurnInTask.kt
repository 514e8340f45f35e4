package viewassignment

import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Turns [submission] in for the loaded assignment: its text and attachment ids go to the server,
 * which stores them as a new version. Then goes to the submission history with the stored
 * version (its id is the submission the history loads by) and [dueDate]. A refusal or failure
 * goes out on the view model's toast events with the server's message. [busy] is true meanwhile.
 */
class TurnInTask(
    private val model: SubmitAssignmentViewModel,
    private val submission: SubmissionUI,
    private val dueDate: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.busyFlag.value = true
        val assignmentId = model.assignmentState.value.id
        val result = model.submitAssignmentRepository.submitAssignment(
            assignmentId, submission.content, submission.attachments.map { it.id }
        )
        model.busyFlag.value = false
        when (result) {
            is ChatLoaded -> result.data?.let {
                val stored = submission.copy(id = it.submissionId, status = it.status, createdAt = it.submittedAt)
                model.navigate(SubmissionNavDirection(stored, dueDate))
            }
            is ChatError -> model.toastEvents.tryEmit(result.message.orEmpty())
            else -> Unit
        }
    }
}
