/*
 * Emits a chat error holding the error-banner string resource into the view model's messagesState.
 */
package app.chat.messages

import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import app.result.ChatResultState.ChatError as Resource

suspend fun MessagesThreadViewModel.ErrorBannerContinuation() {
    messagesState.emit(Resource(R.string.error_banner_content))
}
