/*
 * Emits to actionFlow a MessageDraft pairing the TranslateMessageAction's message id with the
 * result's ChatMessage text, which is empty when absent; other action types throw.
 */
package app.chat.messages

import app.result.AnyResultState as ChatResultState
import app.events.BaseDetails
import app.chat.data.models.ChatMessage
import com.branelor.chat.ui.MessagesThreadViewModel

suspend fun EmitFlagCoroutine(
    viewModel: MessagesThreadViewModel,
    action: BaseDetails,
    result: ChatResultState
) {
    viewModel.actionFlow.emit(
        MessageDraft(
            (action as TranslateMessageAction).messageId,
            (result.getOrNull() as ChatMessage?)?.text ?: ""
        )
    )
}
