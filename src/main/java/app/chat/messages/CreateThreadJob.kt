/*
 * Creates a chat thread for the listed recipients in the current class and, on success, moves the
 * screen to it. It sets loading, stops group recording, logs a ComposeChatThread analytics event,
 * selects the thread, sends the text message there and then calls openAttachment with text. When
 * creation fails, the thread is only refreshed.
 */
package app.chat.messages

import analytics.SentMessageParams
import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.delay
import threads.CreateThreadResult

internal class CreateThreadJob(
    private val viewModel: MessagesThreadViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        val userIds = viewModel.uiStateAlias.value.map { it.userId }
        val classId = viewModel.classRepository.currentClass.value.data.classId
        val result = viewModel.createChatThreadUseCase.execute(
            classId,
            userIds,
        )
        if (result is CreateThreadResult.Success) {
            viewModel.loading.postValue(true)
            viewModel.isGroupRecording.emit(false)
            val newThread = viewModel.mapper.toThreadUI(result.thread)
            val analyticsEvent = SentMessageParams(
                viewModel.classRepository.currentClass.value.data.classId,
                viewModel.uiState.value.size.toString(),
            )
            viewModel.analytics.tracker.track(
                "ComposeChatThread",
                mapOf(
                    "ClassId" to analyticsEvent.classId,
                    "ProductSection" to analyticsEvent.productSection,
                    "ThreadType" to analyticsEvent.threadType,
                    "NumOfParticipants" to analyticsEvent.numOfParticipants,
                ),
            )

            viewModel.onThreadSelected(newThread)
            // Selection happens before the send, and openAttachment runs only after a 500 ms
            // suspend that follows it.
            viewModel.sendTextMessage(newThread.id)
            delay(500)

            viewModel.openAttachment(text)
        } else {
            viewModel.refreshThread()
            return
        }
    }
}
