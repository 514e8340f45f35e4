package app.chat.messages

import app.events.BaseDetails

/**
 * Data class, so two requests with the same id compare equal.
 */
data class TranslateMessage(val id: String) : BaseDetails()
