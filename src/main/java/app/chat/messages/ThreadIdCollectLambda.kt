/*
 * Casts the event to ShowOriginalTextAction and emits a MessageIdAction with its message ID. Any
 * other BaseDetails type makes the cast throw ClassCastException.
 */
package app.chat.messages

import app.events.BaseDetails
import com.branelor.chat.ui.MessagesThreadViewModel

suspend fun MessagesThreadViewModel.ThreadIdCollectLambda(it: BaseDetails) {
    actionFlow.emit(MessageIdAction((it as ShowOriginalTextAction).message.id))
}
