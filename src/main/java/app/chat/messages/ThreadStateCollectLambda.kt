/*
 * Casts the event to OpenFailedMessageOptions and emits a MessageForwardAction for its message.
 * Other BaseDetails types throw ClassCastException.
 */
package app.chat.messages

import app.events.BaseDetails
import com.branelor.chat.ui.MessagesThreadViewModel

suspend fun MessagesThreadViewModel.ThreadStateCollectLambda(it: BaseDetails) {
    actionFlow.emit(MessageForwardAction((it as OpenFailedMessageOptions).message))
}
