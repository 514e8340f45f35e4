/*
 * A BaseDetails event wrapping one MessageUI; data-class equality compares that message.
 */
package app.chat.messages

import app.events.BaseDetails
import com.branelor.chat.ui.models.MessageUI

data class OpenFailedMessageOptions(val message: MessageUI) : BaseDetails()
