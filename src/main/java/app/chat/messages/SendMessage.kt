package app.chat.messages

import app.events.BaseDetails

/**
 * Event carrying the text of a message to send.
 */
data class SendMessage(val message: String) : BaseDetails() {
    /** The text to send, as the thread view model reads it. */
    val text: String get() = message
}
