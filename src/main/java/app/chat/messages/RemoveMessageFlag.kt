/*
 * A BaseDetails event carrying one MessageUI; equality and hashing use that message.
 */
package app.chat.messages

import app.events.BaseDetails
import com.branelor.chat.ui.models.MessageUI

data class RemoveMessageFlag(val message: MessageUI) : BaseDetails()
