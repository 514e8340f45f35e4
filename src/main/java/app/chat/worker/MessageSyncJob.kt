/*
 * Resends a stored chat message from a worker and waits for confirmation. It loads the message by
 * the "message_id" input, reports its status, sends it and saves it. Then, within six seconds, it
 * takes the first matching update from the repository's typing status flow, reporting and saving a
 * copy of each update it sees. On any exception it reports and saves a copy with status 2 and
 * returns an empty ParcelableStateHolder.
 */
package app.chat.worker

import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.chat.provider.domain.models.Message
import flows.FlowHelper
import kotlinx.coroutines.withTimeout
import logging.LogProvider
import result.ListenerHolder
import result.ParcelableStateHolder
import transform.TransformedFlow

public suspend fun AssignmentMessageThreadWorker.syncMessage(): ListenerHolder {
    // This runs before the try block, so an exception from getChatThread reaches the caller. A
    // missing or non-String id becomes an empty string.
    val message = chatRepository.getChatThread(
        messageId = (workerParams.inputData.keyValueMap["message_id"]
                as? String) ?: ""
    )
    return try {
        chatRepository.onMessageStatusChanged(message)
        chatRepository.sendMessage(message, false)
        chatRepository.saveMessage(message)

        // Waits up to six seconds for an update with the sent message's delivery id.
        withTimeout(6_000) {

            FlowHelper.first(
                TransformedFlow(
                    FlowHelper.onEach({ newMessage: Message ->
                        chatRepository.onMessageStatusChanged(newMessage)
                        val copy = Message(
                            id = newMessage.id,
                            chatThreadId = newMessage.chatThreadId,
                            createdAt = newMessage.createdAt,
                            createdBy = newMessage.createdBy,
                            association = newMessage.association,
                            messageAttachments = newMessage.messageAttachments,
                            content = newMessage.content,
                            readReceipts = newMessage.readReceipts,
                            status = newMessage.status
                        )
                        chatRepository.saveMessage(copy)
                    }, DeliveryIdFlow(FlowHelper.asFlow(chatRepository.typingStatusFlow), message, 0)),
                    14
                )
            )

        }
    } catch (e: Exception) {
        // withTimeout throws TimeoutCancellationException, which is an Exception subclass, so
        // running past the six seconds also ends here.
        LogProvider.instance.log(e.message)
        val copy = message.copy(status = 2)
        chatRepository.onMessageStatusChanged(copy)
        chatRepository.saveMessage(copy)
        ParcelableStateHolder()

    }
}
