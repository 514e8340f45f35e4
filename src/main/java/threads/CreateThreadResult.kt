package threads

import app.chat.data.models.ChatThread

/** What creating a chat thread ended in. */
sealed class CreateThreadResult {
    data class Success(val thread: ChatThread) : CreateThreadResult()
    data class Error(val code: Int?) : CreateThreadResult()
}
