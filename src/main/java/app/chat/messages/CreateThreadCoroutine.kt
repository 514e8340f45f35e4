package app.chat.messages

import androidx.appcompat.app.AppCompatDelegate
import app.result.ChatResultState.ChatError as Resource
import app.result.FailureResult
import app.result.LoadingResult
import app.result.SuccessResult
import classes.model.ClassSelection
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.ThreadUI

/**
 * Finds or creates the thread for the selected class, this room's student and the given members,
 * then updates thread state from the result.
 */
suspend fun CreateThreadCoroutine(
    viewModel: MessagesThreadViewModel,
    members: List<*>
) {
    AppCompatDelegate.getApplicationLocales()
    // The cast fails unless the current class selection holds a ClassSelection.
    val classId = (viewModel.classRepository.classSelection.value.data as ClassSelection).id
    val studentId = viewModel.roomInfo.id
    when (
        val resource = viewModel.findChatThreadUseCase.invoke(classId, studentId, members)
    ) {
        // While loading, an empty placeholder thread is emitted, with a blank id and no messages.
        LoadingResult -> {
            viewModel.isGroupRecording.emit(true)
            viewModel.threadState.k(ThreadState.CreatingThread)
            viewModel.emitThreadState(ThreadUI("", emptyList()))
        }

        is FailureResult -> {
            viewModel.messagesState.emit(Resource(R.string.error_create_thread_banner_content))
        }

        is SuccessResult -> {
            val thread = resource.data
            // A success without a thread shows the same banner as a failure.
            if (thread == null) {
                viewModel.messagesState.emit(Resource(R.string.error_create_thread_banner_content))
            } else {
                // The thread state is emitted before loading by its id, and the sheet opens last.
                viewModel.shouldFetchThread.k(false)
                viewModel.isGroupRecording.emit(false)
                val threadUI = viewModel.mapper.toThreadUI(thread)
                viewModel.emitThreadState(threadUI)
                viewModel.loadThread(threadUI.id)
                viewModel.actionFlow.emit(ThreadDialogAction.sheetOpen)
            }
        }

        else -> {}

    }
}
