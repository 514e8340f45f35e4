package app.chat.messages

import com.branelor.chat.ui.models.MessageUI
import app.events.BaseDetails

/**
 * A BaseDetails value carrying the message whose original text is to be shown.
 */
data class ShowOriginalText(val message: MessageUI) : BaseDetails()

/** [ShowOriginalText] under the name the thread view model reads it by. */
typealias ShowOriginalTextAction = ShowOriginalText
