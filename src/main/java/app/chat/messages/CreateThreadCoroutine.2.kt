package app.chat.messages

import app.chat.events.AnalyticsEvent
import app.chat.results.SendMessageResult
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.ui.MessagesThreadViewModel

class CreateThreadCoroutine(
    private val model: MessagesThreadViewModel,
    private val threadId: String?,
) {
    suspend fun create() {
        // Logged before sending, so failed sends are counted as well.
        model.analytics.k(
            AnalyticsEvent.SendMessage(
                model.classRepository.selectedClass.value.data.id,
                model.selectedThread.value?.id ?: "",
                "MESSAGE_TYPE_DEFAULT",
            )
        )
        // The state moves to ExistingThread before sending, so it stays changed even if the send
        // fails.
        if (model.uiStateAlias.d() == UiState.CreatingThread) {
            model.threadLiveDataAlias.k(UiState.ExistingThread)
        }
        // File attachments come before media ones. The attachment name fills two consecutive
        // fields.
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
        // Attachments and draft are cleared after every send, including a failed one.
        // handleSendError has already run by then.
        model.mutableFileAttachments.k(listOf())
        model.mutableMediaAttachments.k(listOf())
        model.messageDraft.k(null)
    }
}
