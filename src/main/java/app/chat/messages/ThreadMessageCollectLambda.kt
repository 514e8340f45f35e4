/*
 * Casts the event to MessageDetails and emits its message wrapped in a MessageSelectedEvent. A
 * BaseDetails of another type throws ClassCastException.
 */
package app.chat.messages

import app.events.BaseDetails
import com.branelor.chat.ui.MessagesThreadViewModel

suspend fun MessagesThreadViewModel.ThreadMessageCollectLambda(it: BaseDetails) {
    actionFlow.emit(MessageSelectedEvent((it as MessageDetails).message))
}
