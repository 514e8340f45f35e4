package app.chat.messages

import app.events.BaseDetails

/**
 * Data class, so two requests with the same id compare equal.
 */
data class TranslateMessage(val id: String) : BaseDetails() {
    /** The id of the message to translate. */
    val messageId: String get() = id
}

/** [TranslateMessage] under the name the thread view model reads it by. */
typealias TranslateMessageAction = TranslateMessage
