/*
 * Carries one chat message as BaseDetails; data-class equality compares that message.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI
import app.events.BaseDetails

data class FlagMessage(
    val message: MessageUI
) : BaseDetails()
