/*
 * Saves a message locally with status 1, logs a send analytics event, and then sends it on the use
 * case's I/O dispatcher, handing any error result to the view model. The save and the log both
 * happen before the network send, so a failed send still leaves the stored message behind.
 * ResendMessageCoroutine runs the same path as a suspend block.
 */
package app.chat.messages

import app.chat.events.AnalyticsEvent
import app.chat.results.ResendMessageResult
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SendMessageCoroutine(
    private val model: MessagesThreadViewModel,
    private val item: MessageUI,
) {
    suspend fun send() {
        // The copy sets status to 1 before mapping, so the stored message carries that status
        // whatever the item held.
        val message = model.mapper.toMessage(item.copy(status = 1))
        model.messagesThreadRepository.saveMessage(message)
        model.analytics.k(
            AnalyticsEvent.SendMessage(
                model.classRepository.selectedClass.value.data.id,
                model.selectedThread.value?.id ?: "",
                item.messageType.name,
            )
        )
        // Only an Error result calls handleSendError; every other result ends the send with no
        // further step.
        when (
            withContext(model.resendMessageUseCase.dispatchers.io) {
                model.resendMessageUseCase.sendMessage(message, true)
            }
        ) {
            is ResendMessageResult.Error -> model.handleSendError()
            else -> {}
        }
    }
}

/** Sends a failed message again, as the block a launch runs (ThreadActionLambda's resend). */
class ResendMessageCoroutine(private val model: MessagesThreadViewModel, private val item: MessageUI) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; a new SendMessageCoroutine runs on each invocation.
     */
    override suspend fun invoke(scope: CoroutineScope) = SendMessageCoroutine(model, item).send()
}
