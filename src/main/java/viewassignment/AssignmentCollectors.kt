package viewassignment

import com.branelor.app.submit_assignment.ViewAssignmentFragment
import extensions.showSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the view model's toast events (a refused or failed turn-in, with the server's message) on
 * the assignment screen while it is started. The continuation argument is unused (always null).
 */
class AssignmentStateCollector(
    private val fragment: ViewAssignmentFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.toastEvents.collect { fragment.binding.root.showSnackbar(it.toString(), true) }
    }
}

/** Shows the view model's other screen events on the assignment screen while it is started. */
class AssignmentEventCollector(
    private val fragment: ViewAssignmentFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.eventFlow.collect { fragment.binding.root.showSnackbar(it.toString()) }
    }
}
