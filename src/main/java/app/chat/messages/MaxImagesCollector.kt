/*
 * Reports that the image limit was reached by emitting a ChatError carrying the chat_max_images
 * string resource into the view model's messagesState.
 */
package app.chat.messages

import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import app.result.ChatResultState as Resource

internal class MaxImagesCollector(private val viewModel: MessagesThreadViewModel) {
    suspend operator fun invoke() {
        viewModel.messagesState.emit(
            Resource.ChatError(
                R.string.chat_max_images
            )
        )
    }
}
