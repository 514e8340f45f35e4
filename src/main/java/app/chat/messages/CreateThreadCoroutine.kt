/*
 * Creates or opens a chat thread and sends messages for MessagesThreadViewModel. The top-level
 * function looks up a thread for the selected class, the room id and the given members. A failure,
 * or a success with no thread, emits an error banner; a real thread is mapped to UI form, emitted,
 * loaded by id, and the sheet is asked to open. The class logs an analytics event, sends the draft
 * with its attachments, and reports errors through handleSendError. Both need classRepository to
 * hold a selected class.
 */
package app.chat.messages

import androidx.appcompat.app.AppCompatDelegate
import app.chat.events.AnalyticsEvent
import app.chat.results.SendMessageResult
import app.result.ChatResultState.ChatError as Resource
import app.result.FailureResult
import app.result.LoadingResult
import app.result.SuccessResult
import classes.model.ClassSelection
import com.branelor.arviola.R
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.ThreadUI

suspend fun CreateThreadCoroutine(
    viewModel: MessagesThreadViewModel,
    members: List<*>
) {
    AppCompatDelegate.getApplicationLocales()
    // The unchecked cast throws ClassCastException when the selection data is not a
    // ClassSelection, including when it is null.
    val classId = (viewModel.classRepository.classSelection.value.data as ClassSelection).id
    val studentId = viewModel.roomInfo.id
    when (
        val resource = viewModel.findChatThreadUseCase.invoke(classId, studentId, members)
    ) {
        LoadingResult -> {
            viewModel.isGroupRecording.emit(true)
            viewModel.threadState.k(ThreadState.CreatingThread)
            // While loading, a placeholder ThreadUI with a blank id and no messages is emitted.
            viewModel.emitThreadState(ThreadUI("", emptyList()))
        }

        is FailureResult -> {
            viewModel.messagesState.emit(Resource(R.string.error_create_thread_banner_content))
        }

        is SuccessResult -> {
            val thread = resource.data
            // A success that carries no thread shows the same banner string as a failure.
            if (thread == null) {
                viewModel.messagesState.emit(Resource(R.string.error_create_thread_banner_content))
            } else {
                viewModel.shouldFetchThread.k(false)
                viewModel.isGroupRecording.emit(false)
                val threadUI = viewModel.mapper.toThreadUI(thread)
                viewModel.emitThreadState(threadUI)
                // The id passed to loadThread comes from the mapped UI model, so mapping must come
                // first.
                viewModel.loadThread(threadUI.id)
                viewModel.actionFlow.emit(ThreadDialogAction.sheetOpen)
            }
        }

        else -> {}

    }
}

class CreateThreadCoroutine(
    private val model: MessagesThreadViewModel,
    private val threadId: String?,
) {
    suspend fun create() {
        // With no selected thread, the event gets an empty thread id, the same fallback that
        // sendMessageUseCase receives.
        model.analytics.k(
            AnalyticsEvent.SendMessage(
                model.classRepository.selectedClass.value.data.id,
                model.selectedThread.value?.id ?: "",
                "MESSAGE_TYPE_DEFAULT",
            )
        )
        if (model.uiStateAlias.d() == UiState.CreatingThread) {
            model.threadLiveDataAlias.k(UiState.ExistingThread)
        }
        // File attachments come before media attachments, and null lists count as empty; each
        // MessageAttachment receives the attachment name in two positions.
        when (
            model.sendMessageUseCase(
                model.classRepository.selectedClass.value.data.id,
                model.selectedThread.value?.id ?: "",
                threadId,
                ArrayList(model.fileAttachments.d().orEmpty() + model.mediaAttachments.d().orEmpty()).map { attachment ->
                    MessageAttachment(
                        attachment.id,
                        attachment.name,
                        attachment.name,
                        attachment.url,
                        attachment.contentType,
                        attachment.size,
                    )
                },
                updateThread = true,
            )
        ) {
            is SendMessageResult.Error -> {
                model.handleSendError()
            }

            else -> {}
        }
        // Attachments and the draft are cleared whatever the send result was, including after an
        // error.
        model.mutableFileAttachments.k(listOf())
        model.mutableMediaAttachments.k(listOf())
        model.messageDraft.k(null)
    }
}
