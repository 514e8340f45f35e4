/*
 * Emits the single DismissEvent from ThreadDismissAction on the view model's action flow, the same
 * flow the other thread collectors emit to.
 */
package app.chat.messages

import app.chat.messages.ThreadDismissAction.dismissEvent as DismissEvent
import com.branelor.chat.ui.MessagesThreadViewModel

suspend fun MessagesThreadViewModel.ThreadClearCollectLambda() {
    actionFlow.emit(DismissEvent)
}
