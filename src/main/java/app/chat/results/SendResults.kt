package app.chat.results

import com.branelor.chat.provider.domain.models.Message

/** What sending a new message ended in: the message as the server stored it, or an error. */
sealed class SendMessageResult {
    data class Success(val message: Message) : SendMessageResult()
    data class Error(val message: Message, val code: Int?) : SendMessageResult()
}

/** What sending a stored (failed or waiting) message again ended in. */
sealed class ResendMessageResult {
    data class Success(val message: Message) : ResendMessageResult()
    data class Error(val message: Message, val code: Int?) : ResendMessageResult()
}
