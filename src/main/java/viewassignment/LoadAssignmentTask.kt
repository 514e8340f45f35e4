package viewassignment

import app.result.ChatResultState.ChatLoaded
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads assignment [assignmentId] from the server into the view model's assignment state, which
 * the view and submit screens show and turn in against. A failed load leaves the state as it was.
 * The continuation argument is unused (always null).
 */
class LoadAssignmentTask(
    private val model: SubmitAssignmentViewModel,
    private val assignmentId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = model.submitAssignmentRepository.getAssignment(assignmentId)
        if (result is ChatLoaded) result.data?.let { model.assignmentState.value = it }
    }
}
