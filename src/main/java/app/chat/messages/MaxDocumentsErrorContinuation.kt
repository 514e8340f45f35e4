/*
 * Emits a chat error holding the chat_max_documents string resource into the view model's
 * messagesState.
 */
package app.chat.messages

import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import app.result.ChatResultState.ChatError as Resource

suspend fun MessagesThreadViewModel.MaxDocumentsErrorContinuation() {
    messagesState.emit(Resource(R.string.chat_max_documents))
}
